package br.com.r4j.math;

/**
 * <code>FunctionsZ</code> realiza algunas funcionalidades de utilidad
 * matemática sobre números enteros.
 */
public class FunctionsZ
{
	/**
	 * Un constructor privado para no instanciar la clase.
	 */
	private FunctionsZ()
	{
	}

	/**
	 * Devuelve el valor absoluto o módulo del valor actual.
	 * 
	 * @param num
	 * el número.
	 * 
	 * @return el módulo de un número.
	 */
	public static long mod(long num)
	{
		if (num > 0)
		{
			return num;
		}

		// Long.MIN_VALUE has no positive counterpart and comes back unchanged.
		return -num;
	}

	/**
	 * Devuelve un número elevado a otro número a través del método del
	 * <i>cálculo binario</i>. Con exponente negativo se devuelve el
	 * resultado de <code>inverse</code> sobre la potencia positiva.
	 * 
	 * @param num
	 * el número.
	 * @param exp
	 * la potencia.
	 * 
	 * @return el número elevado a la potencia.
	 */
	public static long power(long num, long exp)
	{
		// Any base to exponent 0 is 1, including 0.
		if (0 == exp)
		{
			return 1;
		}

		boolean invert;

		if (exp < 0)
		{
			exp = mod(exp);
			invert = true;
		}
		else
		{
			invert = false;
		}

		long counter = 1;	// bit del exponente posicionado
		long retValue = 1;	// elemento neutro en producto.
		long retValueTmp = num;	// valor necesario para el
		// producto.

		// Método del cálculo binario de potencia, O(log(n)).
		while (counter <= exp)
		{
			// x^13 en binario => 1101
			if ((counter & exp) != 0)
			{
				retValue *= retValueTmp;	// valor or
			}

			retValueTmp *= retValueTmp;	// valor incremental
			counter <<= 1;
		}

		if (invert)
		{
			// Negative exponents go through inverse, which divides 10000 by the result, so a
			// result of 0 raises ArithmeticException.
			return inverse(retValue);
		}
		else
		{
			return retValue;
		}
	}

	/**
	 * Devuelve el <i>fatorial</i> de <code>fator</code> positivo como
	 * coeficiente de polinomio.
	 * 
	 * @param fator
	 * el número positivo.
	 * 
	 * @return el <i>fatorial</i> de fator.
	 */
	public static double fatorial(double fator)
	{
		long actualNumber = 0;
		long retValue = 1;

		// Accumulates in a long, so the product overflows past 20!.
		while (actualNumber < fator)
		{
			retValue *= ++actualNumber;
		}

		return retValue;
	}

	/**
	 * Calculo del inverso.
	 * 
	 * @param num
	 * el número al que se le calculará el inverso.
	 * 
	 * @return el inverso del número.
	 */
	public static long inverse(long num)
	{
		return 10000 / (num);
	}

}
