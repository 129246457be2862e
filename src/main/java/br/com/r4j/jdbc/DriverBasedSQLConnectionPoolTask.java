/*
 * Pools JDBC connections that DriverManager opens from a URL built out of PoolProperties. Idle
 * connections sit in listFreeConn and borrowed ones in setUsedConn, and both are guarded by
 * locking on listFreeConn. setPoolProperties loads the parameters and creates the collections.
 * startPool then opens the initial connections and starts two daemon timers for testing
 * (doTesting) and trimming (doShrinking) idle connections. getConnection takes from the head of
 * the free list and grows the pool in steps of incRate up to the maximum, beyond which it hands
 * out extra connections. releaseConnection tests a returned connection and keeps it only while the
 * pool is under its maximum, otherwise it really closes it.
 */
package br.com.r4j.jdbc;

import br.com.r4j.jdbc.configuration.PoolProperties;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Classe que gerencia acessos individuais. Basicamente mantem pools de conexões para os sgbds
 * com implementação de jdbc do tipo 4.
 */

public class DriverBasedSQLConnectionPoolTask implements ConnectionPoolTask
{
	private static Log log = LogFactory.getLog(DriverBasedSQLConnectionPoolTask.class.getName());

	private PoolProperties myPoolProperties = null;

	/**
	 * This is capped at the maximum capacity, and doShrinking never trims the free list below this
	 * value plus incRate.
	 */
	private int initialNumberOfConnections = -1;
	/**
	 * The pool grows by this step, and one doShrinking run closes at most this many connections.
	 */
	private int incRate = -1;

	/**
	 * Minutes between shrink runs; a negative configured value becomes 60.
	 */
	private int shrinkDelay = -1;
	/**
	 * Base of the test period in minutes; a negative value becomes 190 (see setTestingTimer).
	 */
	private int testDelay = -1;
	/**
	 * Every new connection is opened through DriverManager with this URL.
	 */
	private String strConnURL = "";

	/**
	 * Makes createNewConnection try to load the driver class only once, even when that load fails.
	 */
	private boolean bTriedToLoadDriver = false;
	private String strDriverClassName = "";
	/**
	 * Only its class name is used, in close's log; connections come from DriverManager, which a
	 * loaded driver class registers with.
	 */
	private Driver myDriver = null;

	//********************************************************************************************//

	private ArrayList listFreeConn = null;
	/**
	 * Borrowed connections, including extra ones handed out when the pool is at its maximum.
	 */
	private HashSet setUsedConn = null;

	//********************************************************************************************//

	private TimerTask tmrTaskTestTrigger = null;
	/**
	 * Milliseconds between tests, recomputed whenever the test timer is scheduled.
	 */
	private long iTestDelay = -1;
	private Timer tmrTest = null;
	/**
	 * Free-list size when the test timer was last scheduled; doTesting compares it with the
	 * current size.
	 */
	private int iListFreeConnLastSize = -1;

	//********************************************************************************************//

	private TimerTask tmrTaskShrinkTrigger = null;
	/**
	 * Shrink period in milliseconds, fixed when initShrinkingTimer runs.
	 */
	private long iShrinkDelay = -1;
	private Timer tmrShrink = null;

	//********************************************************************************************//

	private boolean isLoggingSQL;
	/**
	 * Name of the logger that receives SQL when SQL logging is on.
	 */
	private String strLogSQLClassBase;
	private String strLogClass = null;
	private Log logSQL = null;

	//********************************************************************************************//

	public void setPoolProperties(PoolProperties aProps)
	{
		myPoolProperties = aProps;
		loadPoolParams();
	}

	/**
	 * A failed driver load is only logged, and bTriedToLoadDriver stops createNewConnection from
	 * trying again.
	 */
	public DriverBasedSQLConnectionPoolTask(String  aDriverName)
	{
		if(log.isDebugEnabled())
			log.debug("criando o pool para o driver: " + aDriverName);
		loadDriver(aDriverName);
	} // public DriverBasedSQLConnectionPoolTask (String  aDriverName)

	/**
	* Construtor da classe.
	*
	* @param  aDriver  O driver usado pelo pool.
	*/
	public DriverBasedSQLConnectionPoolTask(Driver aDriver)
	{
		myDriver = aDriver;
	} // public DriverBasedSQLConnectionPoolTask (Driver aDriver)

	/**
	 * With no driver given, createNewConnection loads the class named in the properties on the
	 * first connection.
	 */
	public DriverBasedSQLConnectionPoolTask()
	{
		myDriver = null;
	}

	//********************************************************************************************//

	private void loadDriver(String strDriverName)
	{
		// Set before the attempt, so a failed load is not repeated.
		bTriedToLoadDriver = true;
		try
		{
			myDriver = (Driver)Class.forName(strDriverName).newInstance();
		}
	    catch(Exception e)
		{
			log.warn("Não foi possível carregar o driver " + strDriverName + " no momento.", e);
	    }
	} // private void loadDriver (String strDriverName)

	//********************************************************************************************//

	private void loadPoolParams()
	{
		if(log.isDebugEnabled())
			log.debug("loadPoolParams(): start");

		testDelay = myPoolProperties.getTestDelay();

		initialNumberOfConnections = myPoolProperties.getPoolInitialCapacity();
		incRate = myPoolProperties.getPoolIncrementRate();

		shrinkDelay = myPoolProperties.getShrinkDelay();

		strDriverClassName = myPoolProperties.getDriverClassName();

		// For example, initial capacity 20 with maximum 10 opens only 10 connections at start.
		if(initialNumberOfConnections > myPoolProperties.getPoolMaxCapacity()) initialNumberOfConnections = myPoolProperties.getPoolMaxCapacity();

		if(testDelay < 0) testDelay = 190;
		if(shrinkDelay < 0) shrinkDelay = 60;

		//TRÊS CASOS:
		//1- A pessoa passa o driver URL - aí é sopão - é o q vai ser usado...
		//2- A pessoa passa o tipo de servidor e usa o esquema normal de conexão
		//3- Não há o server type ... enaum está sendo usado o mysql. tem q ser atualizado
		if(myPoolProperties.getDriverUrl() != null && myPoolProperties.getDriverUrl() . trim() . length() > 5)
		{
			// A URL longer than five characters after trimming wins over the separate parts; a
			// blank value or just "jdbc:" falls through to the built forms.
			strConnURL = myPoolProperties.getDriverUrl();
		}
		else if(myPoolProperties.getServerType() != null)
		{
			// Builds jdbc:<type>://<server>/<database>?user=<user>&password=<password>, with the
			// values inserted as they are.
			strConnURL = "jdbc:" + myPoolProperties.getServerType() + "://" +
							myPoolProperties.getServerURL() + "/" + myPoolProperties.getDatabaseName() +
							"?user=" + myPoolProperties.getUserName() +
							"&password=" + myPoolProperties.getPassword();
		}
		else
		{
			// Same shape as above, with mysql as the protocol.
			strConnURL = "jdbc:mysql://" +	myPoolProperties.getServerURL() + "/" + myPoolProperties.getDatabaseName() +
							"?user=" + myPoolProperties.getUserName() +
							"&password=" + myPoolProperties.getPassword();
		}

		// The free and used collections are made on the first load only, so reloading the settings
		// keeps the connections they hold and the lock that running threads use.
		if(listFreeConn == null)
		{
			listFreeConn = new ArrayList(myPoolProperties.getPoolMaxCapacity());
			setUsedConn = new HashSet(myPoolProperties.getPoolMaxCapacity() * 3, (float).4);
		}

		isLoggingSQL = myPoolProperties.isLoggingSQL();
		if(isLoggingSQL)
		{
			strLogSQLClassBase = myPoolProperties.getLogSQLClassBase();
			strLogClass = strLogSQLClassBase;
			logSQL = LogFactory.getLog(strLogClass);
			// SQL logging is switched off again unless that logger has debug enabled, so
			// createNewConnection then adds no logging wrapper.
			isLoggingSQL = logSQL.isDebugEnabled();
		}

		if(log.isDebugEnabled())
		{
			log.debug("parâmetros pasados: ");
			log.debug("\t:" + myPoolProperties.toString());

			log.debug("\tinitialNumberOfConnections: " + initialNumberOfConnections);
			log.debug("\tmyPoolProperties.getPoolMaxCapacity(): " + myPoolProperties.getPoolMaxCapacity());
			log.debug("\tincRate: " + incRate);
			log.debug("\tshrinkDelay: " + shrinkDelay);
			log.debug("\ttestDelay: " + testDelay);
			log.debug("\ttestTable: " + myPoolProperties.getTestTableName());

			log.debug("loadPoolParams(): end");
		}

	} // private void loadPoolParams()

	//********************************************************************************************//

	private void initPoolOfConnections() throws SQLException
	{
		// If creating a connection fails, the loop stops, connections already made stay in the
		// list, and the exception reaches startPool.
		for(int i = 0; i < initialNumberOfConnections; i++)
			listFreeConn.add(createNewConnection());

		if(log.isDebugEnabled())
			log.debug("pool inicializado com " + initialNumberOfConnections + "conexões");

	} // private void initPoolOfConnections() throws SQLException

	//********************************************************************************************//

	public void initShrinkingTimer()
	{
		tmrTaskShrinkTrigger = new TimerTaskShrinkTrigger(this);
		// Minutes to milliseconds; for example, the default 60 gives 3,600,000 ms.
		iShrinkDelay = shrinkDelay * 1000L * 60L;
		tmrShrink = new Timer(true);
		setShrinkingTimer();
	} // public void initShrinkingTimer()

	//********************************************************************************************//

	public String getPoolName()
	{
		return myPoolProperties . getPoolName();
	}

	//********************************************************************************************//

	public void setShrinkingTimer()
	{
		// The first run comes after one full period, then it repeats every period.
		tmrShrink.scheduleAtFixedRate(tmrTaskShrinkTrigger, iShrinkDelay, iShrinkDelay);
	} // public void setShrinkingTimer()

	//********************************************************************************************//

	public void doShrinking()
	{
		synchronized(listFreeConn)
		{
			// Closes from the tail, at most incRate per run, while the free count exceeds
			// initialNumberOfConnections + incRate. With initial 5, incRate 3 and 12 free, one run
			// closes 3 and leaves 9; the next run closes 1 and leaves 8. With incRate 0 or less,
			// nothing is ever closed.
			for(int maxShrinking = incRate; maxShrinking-- > 0 && listFreeConn.size() > initialNumberOfConnections + incRate;)
			{
				try
				{
					((ProxyConnection)listFreeConn.remove(listFreeConn.size() - 1)).reallyClose();
				} 
				catch (SQLException exp)
				{
					log.error("Exceção fechando uma conexão durante retração automática do pool", exp);
	                exp.printStackTrace();
				}
			}
		}
	} // public void doShrinking()

	//********************************************************************************************//

	public void initTestingTimer()
	{
		tmrTaskTestTrigger = new TimerTaskTestTrigger(this);
		tmrTest = new Timer(true);
		setTestingTimer();
	}

	//********************************************************************************************//

	public void setTestingTimer()
	{
		// The period is spread over the free connections, one test per run, so each one is tested
		// about every 2 × testDelay minutes. With testDelay 190 and 10 free connections, the
		// period is 2,280,000 ms; with none free it is 22,800,000 ms.
		iListFreeConnLastSize = listFreeConn.size();
		if(iListFreeConnLastSize == 0)
			iTestDelay = (long)testDelay * (long)1000 * (long)60 * (long)2;
		else
			iTestDelay = (long)testDelay * (long)1000 * (long)60 * (long)2 / (long)(iListFreeConnLastSize);

		tmrTest.scheduleAtFixedRate(tmrTaskTestTrigger, iTestDelay, iTestDelay);
		if (log.isDebugEnabled())
			log.debug("setTestingTimer(): iTestDelay = " + iTestDelay);


	} // public void setTestingTimer()

	//********************************************************************************************//

	public void doTesting()
	{
		if(log.isDebugEnabled())
			log.debug("doTesting():begin");

		// Each run tests one idle connection. If the free list has drifted too far from the size
		// the period was computed for, the timer is rebuilt with a new period.
		boolean bCancelTimer = false;
		Connection connToTest = null;

		// The drift is the absolute change in free-list size; with initial 5 and incRate 3, a
		// drift above 11 triggers a reschedule.
		int compValue = (iListFreeConnLastSize - listFreeConn.size());
		compValue = compValue > 0 ? compValue : -compValue;

		if(compValue > (initialNumberOfConnections + incRate * 2))
		{
			bCancelTimer = true;
			// Cancelling from inside its own task lets this run finish but stops further runs of
			// the old timer.
			tmrTest.cancel();
		}

		synchronized(listFreeConn)
		{
			// Takes from the tail and puts back at the head, cycling through the list;
			// getConnection also takes from the head. With every connection borrowed there is
			// nothing to test.
			if(listFreeConn.size() > 0)
				connToTest = (Connection)listFreeConn.remove(listFreeConn.size() - 1);
		}

		// The test runs outside the lock, so borrowers are not held up during the query.
		try
		{
			if(connToTest != null)
				testConn(connToTest);
		}
		catch(SQLException ex)
		{
			// A connection that fails is really closed and dropped, so the pool shrinks by one.
			log.error("Exceção testando conexão", ex);
			try
			{
				((ProxyConnection)connToTest).reallyClose();
			}
			catch(SQLException ex1)
			{
				log.warn("Ocorreu um problema fechando uma conexão extra", ex1);
			}
			connToTest = null;
		}

		synchronized(listFreeConn)
		{
			// Only a connection that passed its test goes back to the list.
			if(connToTest != null)
				listFreeConn.add(0, connToTest);
		}

		if(bCancelTimer)
		{
			// A TimerTask runs on one Timer only, so the new Timer gets a new task.
			tmrTaskTestTrigger = new TimerTaskTestTrigger(this);
			tmrTest = new Timer(true);
			setTestingTimer();
		}

		if(log.isDebugEnabled())
			log.debug("doTesting():end");
	} // public void doTesting ()

	//********************************************************************************************//

	private boolean addConnectionsToPoolOfConnections() throws SQLException
	{
		if(log.isDebugEnabled())
			log.debug("addConnectionsToPoolOfConnections: begin");

		// getConnection already holds this lock when it calls here; Java monitors are reentrant.
		synchronized(listFreeConn)
		{
			// Counts free and borrowed connections. For example, with maximum 10, incRate 3 and 8
			// in total, only 2 are added; at 10 this returns false and getConnection makes an
			// extra connection instead.
			int totalConns = listFreeConn.size() + setUsedConn.size();
			if(totalConns >= myPoolProperties.getPoolMaxCapacity())
				return false;
			int max = totalConns + incRate < myPoolProperties.getPoolMaxCapacity()
						? incRate
						: myPoolProperties.getPoolMaxCapacity() - (totalConns);

			for(int i = 0; i < max; i++)
			{
				Connection conn = createNewConnection();
				if(log.isDebugEnabled())
					log.debug("addConnectionsToPoolOfConnections: conn being added: " + conn);
				listFreeConn.add(conn);
			}

			if(log.isDebugEnabled())
				log.debug("adicionadas " + max + "conexões no pool");
		}

		if(log.isDebugEnabled())
			log.debug("addConnectionsToPoolOfConnections: end");

		return true;
	} // private boolean addConnectionsToPoolOfConnections() throws SQLException

	//********************************************************************************************//

	private Connection createNewConnection() throws SQLException
	{
		if(log.isDebugEnabled())
			log.debug("!!!!!createNewConnection()!!!!");


		// A pool built with a Driver object never sets the flag, so it loads the configured class
		// once here as well.
		if(!bTriedToLoadDriver)
			loadDriver(strDriverClassName);

		// Connections are ProxyConnections bound to this pool, optionally over a SQL logging
		// wrapper, so that closing one hands the pooled object itself back to releaseConnection.
		if(isLoggingSQL)
			return new ProxyConnection(new LogWrapperConnection(DriverManager.getConnection(strConnURL), logSQL), this);
		else
			return new ProxyConnection(DriverManager.getConnection(strConnURL), this);
	} // private Connection createNewConnection() throws SQLException

	//********************************************************************************************//

	private void testConn(Connection conn) throws SQLException
	{
		if(log.isDebugEnabled())
			log.debug("testConn: begin: conn being tested: " + conn);

		// The test runs a query on the test table, so a connection the server has dropped fails it.
		Statement sts = conn.createStatement();

		ResultSet rs = null;
		// With an empty test table name, only creating and closing a statement is checked.
		if(myPoolProperties.getTestTableName().length() > 0)
		{
			// WHERE 1 = 0 returns no rows, so only the round trip to the server is tested.
			rs = sts.executeQuery("SELECT * FROM " + myPoolProperties.getTestTableName() + " WHERE 1 = 0");
			rs.close();
		}

		sts.close();

		if(log.isDebugEnabled())
			log.debug("testConn: end");
	} // private void testConn (Connection conn) throws SQLException

	//********************************************************************************************//

	public void startPool()
	{
		if(log.isDebugEnabled())
			log.debug("startPool(): begin");

		try
		{
			// Connections are opened before the test timer, because setTestingTimer derives its
			// period from the free-list size. If opening fails, neither timer starts and
			// connections are still made on demand.
			initPoolOfConnections();
			initTestingTimer();
			initShrinkingTimer();
		}
		catch(SQLException ex)
		{
			log.error("startPool():Exceção durante a inicialização do pool", ex);
		}
		if (log.isDebugEnabled())
			log.debug("startPool(): end");
	} // public void startPool()

	//********************************************************************************************//

	public Connection getConnection() throws SQLException
	{
		log.debug("getConnection: begin");
		log.debug("setUsedConn.size() = " + setUsedConn.size() + ", listFreeConn.size() = " + listFreeConn.size());
		Connection conn = null;

		synchronized(listFreeConn)
		{
			if(listFreeConn.size() > 0)
			{
				conn = (Connection)listFreeConn.remove(0);
				log.debug("Conexão retirada do pool");
			}
			else
			{
				// When the pool is at its maximum, the extra connection is still recorded as used,
				// so until it is returned the total can exceed the maximum.
				if(!addConnectionsToPoolOfConnections())
				{
					conn = createNewConnection();
					log.warn("Pool cheio. Conexão extra sendo retornada.");
				}
				else
				{
					conn = (Connection)listFreeConn.remove(0);
					log.debug("Conexão retirada do pool depois do mesmo ser aumentado.");
				}
			}

			setUsedConn.add(conn);
		}

		log.debug("getConnection: end: Conn being given: " + conn);
		return conn;
	} // public Connection getConnection() throws SQLException

	//********************************************************************************************//

	public void reloadConfiguration()
	{
		// The running shrink timer keeps its old period; a new test delay takes effect only when
		// doTesting next reschedules the test timer.
		loadPoolParams();
	} // public void reloadConfiguration()

	//********************************************************************************************//

	public void forceTest()
	{
		// Runs one test cycle on the caller's thread, concurrently with any timer run.
		doTesting();
	} // public void forceTest()

	//********************************************************************************************//

	public void releaseConnection(Connection aConn)
	{
		if(log.isDebugEnabled())
		{
			log.debug("releaseConnection: begin Conn being returned: " + aConn);
			log.debug("setUsedConn.size() = " + setUsedConn.size() + ", listFreeConn.size() = " + listFreeConn.size());
		}

		// An unknown connection that is already in the free list is treated as a double return and
		// handled here. Any other unknown connection falls through to the normal path below.
		if(!setUsedConn.contains(aConn))
		{
			synchronized(listFreeConn)
			{
				log.error("Conexão retornada já foi retornada anteriormente ou não faz parte do pool");
				if(listFreeConn.contains(aConn))
				{
					log.error("A conexão já havia sido retornada!!");
					try
					{
						// A closed duplicate is removed from the free list; an open one is left
						// where it is.
						if(aConn.isClosed())
						{
							log.info("A conexão parece estar fechada. Será eliminada da lsita de livres.");
							listFreeConn.remove(aConn);
						}
					}
					catch(SQLException ex)
					{
						log.error("Erro!", ex);
						listFreeConn.remove(aConn);
					}
					if(log.isDebugEnabled())
						log.debug("releaseConnection: end");
					return;
				}
			}
		}

		synchronized(listFreeConn)
		{
			// Removed first so the check below excludes this connection. For example, with maximum
			// 10, 6 used including this one and 4 free, the check sees 9 and keeps it.
			setUsedConn.remove(aConn);

			if(setUsedConn.size() + listFreeConn.size() < myPoolProperties.getPoolMaxCapacity())
			{
				try
				{
					// A connection that is already closed is neither kept nor closed again.
					if(aConn.isClosed())
						log.info("Uma conexão já fechada foi retornada ao Pool. Conexão sendo eliminada.");
					else
					{
						testConn(aConn);
						// Warnings are cleared so the next borrower does not see the previous
						// user's warnings.
						aConn . clearWarnings();
						listFreeConn.add(aConn);
						if(log.isDebugEnabled())
							log.debug("A conexão foi devolvida boa para o pool!");
					}
				}
				catch(SQLException ex)
				{
					log.error("A conexão foi devolvida bichada para o pool! Será eliminada", ex);
					try
					{
						// The cast holds for connections from createNewConnection, which are all
						// ProxyConnections.
						ProxyConnection proxyConn = (ProxyConnection)aConn;
						proxyConn.reallyClose();
					}
					catch(SQLException ex1)
					{
						log.warn("Ocorreu um problema fechando uma conexão extra", ex1);
					}
				}
			}
			else
			{
				// At the maximum, the returned connection, such as an extra one, is really closed
				// rather than kept.
				try
				{
					if(log.isDebugEnabled())
						log.debug("Really closing it");

					ProxyConnection proxyConn = (ProxyConnection)aConn;
					proxyConn.reallyClose();
					if(log.isDebugEnabled())
						log.debug("It's now really closed!");
				}
				catch(SQLException ex)
				{
					log.warn("Ocorreu um problema fechando uma conexão extra", ex);
				}
			}
		}
		if(log.isDebugEnabled())
			log.debug("releaseConnection: end");
	} // public void releaseConnection(Connection aConn)

	//********************************************************************************************//

	public void close()
	{
		// Without a driver object (its class did not load, and DriverManager found another) the
		// configured class name is logged.
		log.debug("fechando o pool para o driver: " + (myDriver != null ? myDriver.getClass().getName() : strDriverClassName));

		// Closes without taking the lock; connections are really closed rather than returned
		// through releaseConnection.
		Iterator itConn = listFreeConn.iterator();
		while(itConn.hasNext())
		{
			ProxyConnection conn = (ProxyConnection)itConn.next();

			try
			{
				conn.reallyClose();
			}
			catch(SQLException ex)
			{
				log.error("Pau fechando uma conexão livre!!: " + ex);
			}
		}
		listFreeConn.clear();

		itConn = setUsedConn.iterator();
		while(itConn.hasNext())
		{
			ProxyConnection conn = (ProxyConnection)itConn.next();

			try
			{
				conn.reallyClose();
			}
			catch(SQLException ex)
			{
				log.error("Pau fechando uma conexão alocada!!: " + ex);
			}
		}
		setUsedConn.clear();

		// The timers are missing when startPool failed before creating them.
		if(tmrShrink != null) tmrShrink.cancel();
		if(tmrTest != null) tmrTest.cancel();

	} // public void close()

	//********************************************************************************************//

	public int getNumberOfAvailableResources()
	{
		return listFreeConn.size();
	} // public int getNumberOfAvailableResources()


	public int getNumberOfUsedResources()
	{
		return setUsedConn.size();
	} // public int getNumberOfUsedResources()


	public int getMaxNumberOfPooledResources()
	{
		return myPoolProperties.getPoolMaxCapacity();
	} // public int getMaxNumberOfPooledResources()


	//********************************************************************************************//

	protected void finalize()
	{
		// Closes every connection and both timers if the pool is garbage-collected without an
		// explicit close.
		close();
	} // protected void finalize()

	//********************************************************************************************//



} // public class DriverBasedSQLConnectionPoolTask
