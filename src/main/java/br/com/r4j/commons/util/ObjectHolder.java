/*
 * Holds one object and tells every ChangeListener registered through Swing's EventListenerList
 * whenever set receives a value not equal to the current one. A single ChangeEvent, whose source
 * is the holder, is reused for every notification.
 */
package br.com.r4j.commons.util;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ObjectHolder
{
	private Object	   oHeld;
	private ChangeEvent defaultEvt;

	protected EventListenerList listenerList = new EventListenerList();	

	public ObjectHolder(Object anObjectToHold)
	{
		this.oHeld		= anObjectToHold;
		this.defaultEvt = new ChangeEvent(this);
	}	
	
	public void set(Object anObjectToHold)
	{
		// equals is called on the new value, so passing null throws NullPointerException.
		if (!anObjectToHold.equals(this.oHeld))
		{
			this.oHeld = anObjectToHold;
			this.fireChangePerformed( this.defaultEvt );		
		}
		else
		{
			this.oHeld = anObjectToHold;
		}
	}
	
	public Object get ()
	{
		return this.oHeld;
	}	
	
	public void addChangeListener( ChangeListener aList ) 
	{ 
	   listenerList.add( ChangeListener.class, aList ); 
	}		
		
	protected void fireChangePerformed(ChangeEvent e) 
	{
		Object[] listeners = listenerList.getListenerList();
		// The list stores class/listener pairs, and it is walked backwards, so the most recently
		// added listener is notified first.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ChangeListener.class) 
			{
				((ChangeListener)listeners[i+1]).stateChanged(e);
			}	
		}
	}		

}
