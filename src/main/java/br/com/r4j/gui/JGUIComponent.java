/*
 * A Swing panel component that listens for states, reports which states it produces and consumes,
 * and holds actions grouped under integer keys.
 */
package br.com.r4j.gui;

import br.com.r4j.commons.util.StateListener;

import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;

public interface JGUIComponent extends StateListener{

	public JPanel getContentPane();
	public void addStateListener(StateListener aListener);
	public List getProducedStates();
	public List getConsumedStates();
	public void addAction(Action aAction, Integer aKey);
	public void clearActions(Integer aKey);
	public List getActionTypes();

}
