package br.com.r4j.math;

import org.apache.log4j.Logger;

/**
 * <code>IntegerMath</code> presenta alguna función adicional para la
 * manipulación de enteros. Se incluye logging para la depuración.
 */
public final class IntegerMath
{

	/** Log con log4j para la depuración del código. */
	private static Logger clsCat = Logger
	        .getLogger(IntegerMath.class.getName());

	/**
	 * Un constructor privado para que nadie instancie el objeto.
	 */
	private IntegerMath()
	{
	}

	/**
	 * Devuelve él número de bits <i>relevantes</i> del entero mayor que 0.
	 * 
	 * @param aValue
	 * el valor aa evaluar.
	 * @return el número de bits relevantes.
	 */
	public static int bitLength(long aValue)
	{
		final int totBitsLength = 8 * 8;
		int index = -1;
		// Mask with bit 0 clear; each pass clears one more low bit, so index counts passes until
		// every set bit is gone.
		long pow = 0xFFFFFFFFFFFFFFFEl;

		while (++index < totBitsLength)
		{
			// Returns the count of low bits cleared to reach zero, e.g. 5 (101b) gives 3; 0 gives
			// 0.
			if (aValue == 0)
			{
				return index;
			}
			else
			{
				aValue &= pow;
				pow <<= 1;
			}
		}

		// Reached only when the top bit is set, i.e. negative inputs.
		return totBitsLength;
	}

	/**
	 * Devuelve <code>base</code> elevado al <code>exp</code>.
	 * 
	 * @param base
	 * el valor base.
	 * 
	 * @param exp
	 * el valor exponente; si no es positivo se devuelve 1.
	 * 
	 * @return <code>base ^ exp</code>.
	 */
	public static int pow(int base, int exp)
	{
		// count shifts bits to use base = base * base until
		// no bit more of exp .
		int intRetVal = 1;
		int tmpBase = base;

		int index = 1;

		// Zero or negative exp skips the loop, giving 1.
		while (index <= exp)
		{
			if ((index & exp) == index)
			{
				intRetVal *= tmpBase;
			}

			// Squaring can overflow int even when the result does not need the next square.
			tmpBase *= tmpBase;
			index <<= 1;
		}

		// pow_debug runs on every call, even with debug logging off, since the message is built
		// before debug is invoked.
		clsCat.debug(new StringBuffer(
				"IntegerMath:pow: resultado: ")
				.append(intRetVal).append(", debug-res: ")
				.append(pow_debug(base, exp))
				.append("params: ").append(base).append(", ")
				.append(exp).toString());
		return intRetVal;
	}

	/**
	 * Devuelve <code>base</code> elevado al <code>exp</code> por
	 * multiplicación repetida, para comprobar <code>pow</code>.
	 */
	private static int pow_debug(int base, int exp)
	{
		int retVal = 1;
		while (0 < exp--)
		{
			retVal *= base;
		}

		return retVal;
	}

	/**
	 * Devuelve la menor potencia de dos mayor o igual que <code>aVal</code>.
	 * 
	 * @param aVal
	 * el valor a evaluar.
	 * 
	 * @return el resultado.
	 * 
	 */
	public static int getMinPowOf2GreaterThen(int aVal)
	{
		int i;

		// Doubles i until it reaches aVal; inputs of 1 or less return 1, e.g. 5 returns 8.
		for (i = 1; i < aVal; i <<= 1);

		return i;
	}
}
