package br.com.r4j.math;

import br.com.r4j.commons.exception.WrongValueException;

/**
 * <code>FunctionsR</code> realiza algunas funcionalidades de utilidad
 * matemática sobre números reales.
 */
public abstract class FunctionsR
{
	/** Valor entero para máximo número de iteraciones por defecto. */
	public static final int					DEFAULT_VALUE	= -1;
	/** Valor para el número máximo de iteraciones por defecto. */
	private static double				maxItDefault			= 40;
	/** Valor para el número máximo de iteraciones. */
	private static double				maxIt									= maxItDefault;
	/** Valor para la precisión por defecto. */
	private static double				precisionDefault	= 0.000001;
	/** Valor para la precisión. */
	private static double				precision      		= precisionDefault;

	/**
	 * Un constructor privado para no instanciar la clase.
	 */
	private FunctionsR()
	{
	}

	/**
	 * Fija los iteraciones máximas posibles. Útil para el uso de las series
	 * infinitas de cálculo.
	 * 
	 * @param maxIterations
	 * el número máximo de iteraciones. Si el valor es la constante
	 * DEFAULT_VALUE se fija el valor por defecto; si no es mayor que 0
	 * no se cambia nada.
	 * 
	 * @return el resultado de la operación.
	 */
	public static boolean setMaxIterations(int maxIterations)
	{
		// DEFAULT_VALUE is -1, so it is tested before the lower bound; checking "< 1" first would
		// reject the reset request.
		if (DEFAULT_VALUE == maxIterations)
		{
			maxIt = maxItDefault;
		}
		else if (maxIterations < 1)
		{
			// Zero and negatives other than -1 leave maxIt as it was and report failure.
			return false;
		}
		else
		{
			maxIt = maxIterations;
		}

		return true;
	}

	/**
	 * Fija la precisión usada en el cálculo de las series infinitas.
	 * 
	 * @param value
	 * el valor de precisión. Si el valor es la constante DEFAULT_VALUE
	 * se fija el valor por defecto; si no es positivo no se cambia nada.
	 * 
	 * @return el resultado de la operación.
	 */
	public static boolean setPrecision(double value)
	{
		// The cast truncates toward zero, so any value in (-2, -1] such as -1.5 also resets to the
		// default.
		if (DEFAULT_VALUE == (int) value)
		{
			precision = precisionDefault;
		}
		else if (value <= 0 || value < 1e-323)
		{
			return false;
		}
		else
		{
			precision = value;
		}

		return true;
	}

	/**
	 * Devuelve el <i>fatorial</i> de <code>fator</code> positivo como
	 * coeficiente de polinomio.
	 * 
	 * @param fator
	 * el número positivo.
	 * @return el <i>fatorial</i> de fator.
	 */
	public static double fatorial(double fator)
	{
		double actualNumber = 0;
		double retValue = 1;

		while (actualNumber < fator)
		{
			// Multiplies 1*2*...*ceil(fator); a non-integer fator such as 2.5 yields 6, and fator
			// <= 0 yields 1.
			retValue *= ++actualNumber;
		}

		return retValue;
	}

	/**
	 * Devuelve el <i>log en base 10</i> de <code>x</code><br>
	 * Basado en la <i>fórmula magistral</i>:<br> <code>
	 * ln((1+t)/(1-t)) = 2 * { t + t3/3 + t5/5 + t7/7 + ... }
	 * 
	 * {2n+1}    {2*n+1}
	 * Con:      1+t                             x-1
	 *   ln = sigma  ----,  t = ----,  Y <---> ----- --> 1
	 *            n     2n+1                    x+1
	 *           Size   1-t
	 *     </code>
	 * 
	 * @param x
	 * el número natural base.
	 * 
	 * @return el resultado.
	 * 
	 * @throws WrongValueException
	 * si el valor natural <code>x</code> es negativo
	 */
	public static double log10(double x) throws WrongValueException
	{
		// Zero passes this check; then t is -1, every odd power stays at magnitude 1 or more, and
		// the loop only stops at maxIt.
		if (x < 0)
		{
			throw new WrongValueException("Negative value in ln.");
		}

		// Scales x into [1, 2) by its binary exponent, so that ln(x) = ln(x / 2^exp) + exp * ln(2).
		int exp = Math.getExponent(x);
		x /= Math.scalb(1.0, exp);
		// Maps x to t in (-1, 1) for positive x; the series converges fastest near x = 1, and the
		// scaled x in [1, 2) gives t in [0, 1/3), e.g. x = 1.5 gives t = 0.2.
		double t = (x - 1) / (x + 1);
		double lnep = 0;
		long counterLn = -1;
		// Seeded above precision so the loop condition holds on the first pass.
		double powerTmp = precision * 2;

		// Stops on maxIt terms or once a term's magnitude is no larger than precision (for x < 1
		// every term is negative).
		while (++counterLn < maxIt && Math.abs(powerTmp) > precision)
		{
			long counterPower = 0;
			powerTmp = 1;
			// Term n uses the odd exponent 2n+1: 1, 3, 5, ...
			long limPower = 2 * counterLn + 1;

			while (++counterPower <= limPower)
			{
				powerTmp *= t;
			}

			// Term is t^(2n+1)/(2n+1); for t = 0.5 the first three are 0.5, 0.0417, 0.00625.
			powerTmp /= limPower;
			lnep += powerTmp;
		}

		// La serie da el logaritmo natural; se cambia a base 10.
		return (lnep * 2 + exp * Math.log(2)) / Math.log(10);
	}

	/**
	 * Devuelve el <i>log en base 2</i> de <code>x</code><br>
	 * Basado en la <i>fórmula magistral</i>:<br> <code>
	 * ln((1+t)/(1-t)) = 2 * { t + t3/3 + t5/5 + t7/7 + ... }
	 * 
	 * {2n+1}    {2*n+1}
	 * Con:      1+t                             x-1
	 *   ln = sigma  ----,  t = ----,  Y <---> ----- --> 1
	 *            n     2n+1                    x+1
	 *           Size   1-t
	 *     </code>
	 * 
	 * @param x
	 * el número natural base.
	 * 
	 * @return el resultado.
	 * 
	 * @throws WrongValueException
	 * si el valor natural <code>x</code> es negativo
	 */
	public static double log2(double x) throws WrongValueException
	{
		if (x < 0)
		{
			throw new WrongValueException("Negative value in ln.");
		}

		// Same scaling into [1, 2) as log10; exp is the floor of the result, and the series adds
		// the base 2 logarithm of the scaled x.
		int exp = Math.getExponent(x);
		x /= Math.scalb(1.0, exp);
		double t = (x - 1) / (x + 1);
		double lnep = 0;
		long counterLn = -1;
		double powerTmp = FunctionsR.precision * 2;

		// Same stopping rule as log10.
		while (++counterLn < maxIt && Math.abs(powerTmp) > precision)
		{
			long counterPower = 0;
			powerTmp = 1;
			long limPower = 2 * counterLn + 1;

			while (++counterPower <= limPower)
			{
				powerTmp *= t;
			}

			powerTmp /= limPower;
			lnep += powerTmp;
		}

		// La serie da el logaritmo natural; se cambia a base 2.
		return lnep * 2 / Math.log(2) + exp;
	}

	/**
	 * Valida el regalamento para el cálculo de <i>magnitudes de números</i>
	 * <br>Se <b>reconocen</b> en R tres todas las alternativas para los dos
	 * sumandos:
	 * <ul>
	 * <li>a > 0 y b > 0
	 * <li>a<0 y b < 0
	 * <li>a > 0 y b < 0 (SIGNOS DIFERENTES)
	 * </ul>
	 * 
	 * @param num1
	 * el primer número.
	 * @param num2
	 * el segundo número.
	 * 
	 * @return si es necesario seguir el reglamento para la suma de números de
	 * magnitud.
	 */
	public static boolean sinalTrocado(double num1, double num2)
	{
		// A zero with either sign counts as same-signed, so only strictly opposite signs return
		// true.
		if ((num1 >= 0 && num2 >= 0) || (num1 <= 0 && num2 <= 0))
		{
			return false;
		}

		return true;
	}

	/**
	 * Devuelve el <i>seno de la suma</i> de <code>senA</code> y
	 * <code>senB</code>, siendo conviene que <code>cosA</code> y
	 * <code>cosB</code> los <i>cónsenos</i> de los ángulos
	 * correspondientes.<br>
	 * <br> Sea: senAB == seno de la <i>suma angular</i> (<i>de los ángulos</i>)
	 * de A + B
	 * 
	 * <pre>
	 * senAB = senA * cosB + senB * cosA
	 * </pre>
	 * 
	 * @param sinA
	 * el primer <i>seno</i> o <i>seno de A</i>.
	 * @param sinB
	 * el segundo <i>seno</i> o <i>seno de B</i>.
	 * @param cosA
	 * el primer coseno o <i>coseno de A</i>.
	 * @param cosB
	 * el segundo coseno o <i>coseno de B</i>.
	 * 
	 * @return el <i>seno de la suma</i> de los sumandos A y B.
	 */
	public static float getSumOfSins(float sinA, float sinB, float cosA,
			float cosB)
	{
		return (sinA * cosB + sinB * cosA);
	}

	/**
	 * Devuelve el <i>coseno de la suma</i> de <code>senA</code> y
	 * <code>senB</code>, siendo conviene que <code>cosA</code> y
	 * <code>cosB</code> los <i>cónsenos</i> de los ángulos
	 * correspondientes.<br>
	 * <br> Sea: cosAB == coseno de la <i>suma angular</i> (<i>de los ángulos</i>)
	 * de A + B
	 * 
	 * <pre>
	 * cosAB = cosA * cosB - senA * senB
	 * </pre>
	 * 
	 * @param sinA
	 * el primer <i>seno</i> o <i>seno de A</i>.
	 * @param sinB
	 * el segundo <i>seno</i> o <i>seno de B</i>.
	 * @param cosA
	 * el primer coseno o <i>coseno de A</i>.
	 * @param cosB
	 * el segundo coseno o <i>coseno de B</i>.
	 * 
	 * @return el <i>coseno de la suma</i> de los sumandos A y B.
	 */
	public static float getSumOfCos(float sinA, float sinB, float cosA,
			float cosB)
	{
		return (cosA * cosB - sinA * sinB);
	}

	/**
	 * Devuelve el <i>seno de la sustracción</i> de <code>senA</code> y
	 * <code>senB</code>, siendo conviene que <code>cosA</code> y
	 * <code>cosB</code> los <i>cónsenos</i> de los ángulos
	 * correspondientes.<br>
	 * <br> Sea: senAB == seno de la <i>resta angular</i> (<i>de los ángulos</i>)
	 * de A - B
	 * 
	 * <pre>
	 * senAB = senA * cosB - senB * cosA
	 * </pre>
	 * 
	 * @param sinA
	 * el primer <i>seno</i> o <i>seno de A</i>.
	 * @param sinB
	 * el segundo <i>seno</i> o <i>seno de B</i>.
	 * @param cosA
	 * el primer coseno o <i>coseno de A</i>.
	 * @param cosB
	 * el segundo coseno o <i>coseno de B</i>.
	 * 
	 * @return el <i>seno de la sustracción</i> de la sustracción de los
	 * operandos A y B.
	 */
	public static float getSubOfSins(float sinA, float sinB, float cosA,
			float cosB)
	{
		return (sinA * cosB - sinB * cosA);
	}

	/**
	 * Devuelve el <i>coseno de la sustracción</i> de <code>senA</code> y
	 * <code>senB</code>, siendo conviene que <code>cosA</code> y
	 * <code>cosB</code> los <i>cónsenos</i> de los ángulos
	 * correspondientes.<br>
	 * <br> Sea: cosAB == coseno de la <i>resta angular</i> (<i>de los ángulos</i>)
	 * de A - B
	 * 
	 * <pre>
	 * cosAB = cosA * cosB + senA * senB
	 * </pre>
	 * 
	 * @param sinA
	 * el primer <i>seno</i> o <i>seno de A</i>.
	 * @param sinB
	 * el segundo <i>seno</i> o <i>seno de B</i>.
	 * @param cosA
	 * el primer coseno o <i>coseno de A</i>.
	 * @param cosB
	 * el segundo coseno o <i>coseno de B</i>.
	 * 
	 * @return el <i>coseno de la sustracción</i> de la sustracción de los
	 * operandos A y B.
	 */
	public static float getSubOfCos(float sinA, float sinB, float cosA,
			float cosB)
	{
		return (cosA * cosB + sinA * sinB);
	}
}
