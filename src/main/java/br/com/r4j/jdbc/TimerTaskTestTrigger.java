/*
 * On each Timer run, forwards to doTesting on the pool task given at construction.
 */
package br.com.r4j.jdbc;

import java.util.TimerTask;

class TimerTaskTestTrigger extends TimerTask {
	
	private DriverBasedSQLConnectionPoolTask myConnTask = null;

	public TimerTaskTestTrigger(DriverBasedSQLConnectionPoolTask aConn) {
		myConnTask = aConn;
	}
	public void run() {
		myConnTask.doTesting();
	}
}
