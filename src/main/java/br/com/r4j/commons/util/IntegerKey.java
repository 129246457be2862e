/*
 * Wraps a mutable int and provides a comparator that orders keys by subtracting their values.
 */
package br.com.r4j.commons.util;

import java.util.Comparator;

public class IntegerKey
{
	public int value = 0;
	
	public IntegerKey( int val )
	{
		value = val;
	}	
	
	public String toString()
	{
		return value+"";
	}	
	
	public static class IntegerComparator implements Comparator
	{
		public IntegerComparator()
		{
			super();
		}
	
		public int compare( Object o1, Object o2 )
		{
			// Both arguments are cast, so a non-IntegerKey argument throws ClassCastException.
			return ( ( (IntegerKey) o1 ).value - ( (IntegerKey) o2 ).value );
		}
	}
	
}
