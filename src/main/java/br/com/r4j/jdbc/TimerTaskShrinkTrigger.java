/*
 * On each Timer run, forwards to doShrinking on the pool task given at construction.
 */
package br.com.r4j.jdbc;

import java.util.TimerTask;

class TimerTaskShrinkTrigger extends TimerTask {
	
	private DriverBasedSQLConnectionPoolTask myConnTask = null;

	public TimerTaskShrinkTrigger(DriverBasedSQLConnectionPoolTask aConn) {
		myConnTask = aConn;
	}
	public void run() {
		myConnTask.doShrinking();
	}
}
