package br.com.r4j.math;

/**
 * <code>MathConsts</code> define las constantes matemáticas básicas.
 */
public abstract class MathConsts
{
	/**
	 * Constructor privado y diferido para no hacer public.
	 */
	private MathConsts()
	{
	}

	/** Valor aproximado del número PI. */
	public static final double	PI								= 3.14159265;
	/** Valor del número base neperiano. */
	public static final double	e									= 2.718281828;
	/** Valor float infinito aproximado. */
	public static final float		infiniteFloat			= 3.40282346638528860e+38f;
	/** Valor double infinito aproximado. */
	public static final double	infiniteDouble		= 1.79769313486231570e+308d;
	/** Valor int infinito aproximado. */
	public static final int			infiniteInt				= 2147483647;
	/** Valor long infinito aproximado. */
	public static final long		infiniteLong			= 9223372036854775807l;
	/** Valor double mínimo aproximado desde 0. */
	public static final double	infinitesimalDouble	= 4.9e-324d;
	/** Valor float mínimo aproximado desde 0. */
	public static final float		infinitesimalFloat	= 1.4e-45f;
}
