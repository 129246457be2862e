/*
 * Immutable record of a change to an Integer state, holding its old and new values. The
 * constructor takes the old value before the new one.
 */
package br.com.r4j.commons.util;

public class StateEvent
{
	private Integer state      = null;
	private Integer stateNewVal = null;
	private Integer stateOldVal = null;
	
	public StateEvent( Integer aState, Integer anOldVal, Integer aNewVal)
	{
		state 	= aState;
		stateNewVal = aNewVal;
		stateOldVal = anOldVal;
	}

	public Integer getState()
	{
		return state;
	}

	public Integer getNewValue()
	{
		return stateNewVal;
	}

	public Integer getOldValue()
	{
		return stateOldVal;
	}

}
