/*
 * Callback that receives a StateEvent describing a state change.
 */
package br.com.r4j.commons.util;

public interface StateListener
{
	public void stateChanged( StateEvent eve );
}
