/*
 * Hands out increasing ints from a lazily created shared instance, reduced modulo
 * Integer.MAX_VALUE - 1.
 */
package br.com.r4j.commons.util;

public class SequenceGenerator
{
	private static SequenceGenerator singleton = null;

	static public SequenceGenerator getDefaultInstance()
	{
		if (singleton == null)
		{
			singleton = new SequenceGenerator();
		}
		return singleton;
	}	
	
	private int counter = 0;
	private int module  = Integer.MAX_VALUE - 1; 
 
	public Integer nextInteger()
	{
		return new Integer(nextInt());
	}
	
	public int nextInt()
	{
		// Post-increment returns the current count, so the first value is 0.
		return (counter++ % module);
	}
}
