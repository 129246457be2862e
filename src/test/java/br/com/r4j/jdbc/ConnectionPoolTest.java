/*
 * Exercises the pool classes end to end against a running database. A class-level setup creates
 * the database and its table, and teardown drops them. Pools are built either directly, from
 * PoolProperties followed by startPool, or from a properties file read by PlainConfigurator and
 * looked up through ConnectionPoolManager. Tests check behaviour through the borrowed and free
 * counts, and by killing server connections to see which ones the pool's test drops. Log output is
 * captured by attaching writer appenders to named log4j loggers.
 */
package br.com.r4j.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.r4j.configurator.PlainConfigurator;
import br.com.r4j.jdbc.configuration.PoolProperties;
import br.com.r4j.jdbc.mysql.StdMySQLConnectionPoolTask;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pools against the live MariaDB (TestDatabase), in a database of their own, r4j_jdbc, with
 * the test table probe.
 */
public class ConnectionPoolTest
{
    /**
     * Used both in the JDBC URLs and in the CREATE/DROP statements, so every pool here connects to
     * the same database.
     */
    private static final String DB = "r4j_jdbc";

    /**
     * Gives each test a fresh folder, so configuredPool's newFile("conf.properties") does not
     * collide with a file left by an earlier test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Connects to the server without selecting a database. It is used for setup and teardown, and
     * to kill a pooled connection from outside the pool.
     */
    private static Connection admin() throws SQLException
    {
        return DriverManager.getConnection(TestDatabase.serverUrl() + "?useSSL=false",
                                           TestDatabase.user(), TestDatabase.password());
    }

    @BeforeClass
    public static void createDatabase() throws SQLException
    {
        try (Connection conn = admin(); Statement sts = conn.createStatement())
        {
            // IF NOT EXISTS lets setup succeed when a database or table is left over from an
            // earlier run.
            sts.executeUpdate("CREATE DATABASE IF NOT EXISTS " + DB);
            sts.executeUpdate("CREATE TABLE IF NOT EXISTS " + DB + ".probe (id INT)");
        }
    }

    @AfterClass
    public static void dropDatabase() throws SQLException
    {
        try (Connection conn = admin(); Statement sts = conn.createStatement())
        {
            sts.executeUpdate("DROP DATABASE IF EXISTS " + DB);
        }
    }

    private static String urlWithUser()
    {
        // Puts the credentials in the URL's query string, for configurations that supply only
        // driver.url.
        return TestDatabase.serverUrl() + DB + "?useSSL=false&user=" + TestDatabase.user()
               + "&password=" + TestDatabase.password();
    }

    /** One connection at start, growing by one, at most eight; the URL is made from server.url. */
    private static PoolProperties poolProps(String strName)
    {
        PoolProperties props = new PoolProperties(strName, "", TestDatabase.host() + ":" + TestDatabase.port(),
                                                  DB, TestDatabase.user(), TestDatabase.password());
        props.setDriverClassName("com.mysql.jdbc.Driver");
        props.setTestTableName("probe");
        props.setPoolInitialCapacity(1);
        props.setPoolIncrementRate(1);
        props.setPoolMaxCapacity(8);
        return props;
    }

    /**
     * setPoolProperties must come before startPool, which opens the initial connections from those
     * properties.
     */
    private static DriverBasedSQLConnectionPoolTask startPool(PoolProperties props)
    {
        DriverBasedSQLConnectionPoolTask pool = new DriverBasedSQLConnectionPoolTask();
        pool.setPoolProperties(props);
        pool.startPool();
        return pool;
    }

    private static String query(Connection conn, String strSQL) throws SQLException
    {
        // Reads the first column of the first row; the queries used here always return a single
        // row.
        try (Statement sts = conn.createStatement(); ResultSet rs = sts.executeQuery(strSQL))
        {
            rs.next();
            return rs.getString(1);
        }
    }

    /** Loads the configuration through PlainConfigurator and gets the pool from a manager. */
    private ConnectionPool configuredPool(String strConf, String strName) throws Exception
    {
        File fl = tmp.newFile("conf.properties");
        Files.write(fl.toPath(), strConf.getBytes("UTF-8"));
        // Built only for its side effect of loading the file; the object itself is not kept.
        new PlainConfigurator(fl);
        // a manager of this configuration: getInstance() keeps the first one made in the JVM
        return new ConnectionPoolManager().getConnectionPool(strName);
    }

    private static StringWriter captureDebug(String strLog)
    {
        // Everything logged to the named logger at DEBUG or above from now on is also written to
        // the returned StringWriter.
        StringWriter sw = new StringWriter();
        Logger logger = Logger.getLogger(strLog);
        logger.setLevel(Level.DEBUG);
        logger.addAppender(new WriterAppender(new SimpleLayout(), sw));
        return sw;
    }

    @Test
    public void poolFromConfigurationFile() throws Exception
    {
        // With connections.inicapacity=2, the pool starts with two free connections, which the
        // next assert checks.
        ConnectionPool pool = configuredPool(
            "db/c1/property-handler=br.com.r4j.jdbc.configuration.ConnectionPoolPropertyHandler\n"
            + "db/c1/pool.name=c1\n"
            + "db/c1/pool.class=br.com.r4j.jdbc.DriverBasedSQLConnectionPoolTask\n"
            + "db/c1/driver.class=com.mysql.jdbc.Driver\n"
            + "db/c1/driver.url=" + urlWithUser() + "\n"
            + "db/c1/test.table=probe\n"
            + "db/c1/connections.inicapacity=2\n", "c1");
        // The object returned by the manager is itself the task, so the cast gives access to the
        // resource counts.
        ConnectionPoolTask task = (ConnectionPoolTask)pool;
        assertEquals(2, task.getNumberOfAvailableResources());

        Connection conn = pool.getConnection();
        assertEquals(DB, query(conn, "SELECT DATABASE()"));
        // Closing a borrowed connection returns it to the pool: used drops to 0 and free goes back
        // to 2.
        conn.close();
        assertEquals(0, task.getNumberOfUsedResources());
        assertEquals(2, task.getNumberOfAvailableResources());
        // closing names the driver loaded from driver.class
        pool.close();
        assertEquals(0, task.getNumberOfAvailableResources());
    }

    @Test
    public void driverBasedPoolDropsAConnectionThatFailsTheTest() throws Exception
    {
        // The pool starts with one connection and grows by one, so the second borrow makes it grow
        // to two, both in use.
        DriverBasedSQLConnectionPoolTask pool = startPool(poolProps("c2"));
        Connection conn = pool.getConnection();
        Connection connOther = pool.getConnection();
        assertEquals(2, pool.getNumberOfUsedResources());

        try (PreparedStatement pst = connOther.prepareStatement("KILL ?"))
        {
            // The ID of conn's own server thread is read through conn, then killed from connOther.
            pst.setString(1, query(conn, "SELECT CONNECTION_ID()"));
            pst.executeUpdate();
        }
        // the killed connection fails the query on test.table and is not taken back
        conn.close();
        connOther.close();
        // Of the two returned connections, only connOther survives the test: 2 - 1 = 1 free.
        pool.forceTest();
        assertEquals(0, pool.getNumberOfUsedResources());
        assertEquals(1, pool.getNumberOfAvailableResources());

        // killed while free: the timer's test drops it, and the next borrower gets a working one
        conn = pool.getConnection();
        String strId = query(conn, "SELECT CONNECTION_ID()");
        conn.close();
        // This time the kill comes from a separate admin connection while the pooled connection
        // sits free in the pool.
        try (Connection connAdmin = admin(); PreparedStatement pst = connAdmin.prepareStatement("KILL ?"))
        {
            pst.setString(1, strId);
            pst.executeUpdate();
        }
        pool.forceTest();
        assertEquals(0, pool.getNumberOfAvailableResources());
        // With no free connection left, the pool must open a new one, and SELECT 1 returns "1".
        assertEquals("1", query(pool.getConnection(), "SELECT 1"));
        pool.close();
    }

    @Test
    public void reloadAndCloseOfAPoolWithoutADriverObjectOrTimers() throws Exception
    {
        // the driver class does not load; DriverManager finds the MySQL driver by the URL
        PoolProperties props = poolProps("c6");
        // A class name that cannot be loaded; the connection still opens, as the comment above
        // explains.
        props.setDriverClassName("br.com.r4j.jdbc.NoSuchDriver");
        DriverBasedSQLConnectionPoolTask pool = startPool(props);
        Connection conn = pool.getConnection();
        // Borrowing and returning a second connection leaves exactly one borrowed and one free
        // before the reload.
        pool.getConnection().close();
        // a reload keeps the borrowed connection and the free one, and close closes both
        pool.reloadConfiguration();
        assertEquals(1, pool.getNumberOfUsedResources());
        assertEquals(1, pool.getNumberOfAvailableResources());
        pool.close();
        // The connection still held by the caller is closed too, not only the free one.
        assertTrue(conn.isClosed());

        // the first connection is refused, so startPool made no timers
        props = poolProps("c7");
        // Credentials the server rejects; close() must still succeed on the pool that results.
        props.setDriverUrl(TestDatabase.serverUrl() + DB + "?useSSL=false&user=nobody");
        startPool(props).close();
    }

    @Test
    public void stdMySQLPoolWithTheGjtDriver() throws Exception
    {
        StdMySQLConnectionPoolTask pool = new StdMySQLConnectionPoolTask();
        PoolProperties props = poolProps("c3");
        // The StdMySQL task is given no driver class name and still reaches the test database.
        props.setDriverClassName("");
        pool.setPoolProperties(props);
        pool.startPool();

        Connection conn = pool.getConnection();
        assertEquals(DB, query(conn, "SELECT DATABASE()"));
        conn.close();
        // After close() the single connection is free again.
        assertEquals(1, pool.getNumberOfAvailableResources());
        pool.close();
    }

    @Test
    public void jndiDataSourcePoolFromConfigurationFile() throws Exception
    {
        // An in-memory JNDI provider. The shared flag lets the context created here and the one
        // the handler opens see the same bindings.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        try
        {
            MysqlDataSource ds = new MysqlDataSource();
            ds.setURL(urlWithUser());
            InitialContext ctx = new InitialContext();
            ctx.createSubcontext("java:comp/env/jdbc");
            // The configuration names only r4jds; the test binds the data source under
            // java:comp/env/jdbc, where the handler finds it.
            ctx.bind("java:comp/env/jdbc/r4jds", ds);

            ConnectionPool pool = configuredPool(
                "db/c4/property-handler=br.com.r4j.jdbc.configuration.JNDIDataSourcePropertyHandler\n"
                + "db/c4/pool.name=c4\n"
                + "db/c4/resource.name=r4jds\n", "c4");
            try (Connection conn = pool.getConnection())
            {
                assertEquals(DB, query(conn, "SELECT DATABASE()"));
            }
            // Unbound before the properties are cleared, while the same provider is still in
            // place.
            ctx.unbind("java:comp/env/jdbc/r4jds");
        }
        finally
        {
            // Cleared in finally, so a failed assertion does not leave later InitialContext
            // lookups on the in-memory provider.
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
            System.clearProperty("org.osjava.sj.jndi.shared");
        }
    }

    @Test
    public void sqlLoggingWithLogSqlAndThePoolWrapper() throws Exception
    {
        StringWriter swPool = captureDebug("r4j.jdbc.sql");
        PoolProperties props = poolProps("c5");
        // Statement logging goes to the logger named by this base, the one captured above.
        props.setLogSQLClassBase("r4j.jdbc.sql");
        DriverBasedSQLConnectionPoolTask pool = startPool(props);

        Connection conn = pool.getConnection();
        assertEquals("5", query(conn, "SELECT 5"));
        conn.close();
        // The log line has the form before:method:<name>:query:<sql>.
        assertTrue(swPool.toString().contains("before:method:executeQuery:query:SELECT 5"));
        // closing gave the pooled connection back, not an inner one
        assertEquals(0, pool.getNumberOfUsedResources());
        assertEquals(1, pool.getNumberOfAvailableResources());

        // The wrapper logs under its base plus "." plus the pool name: "r4j.jdbc.wrap" + ".c5"
        // gives "r4j.jdbc.wrap.c5".
        StringWriter swWrapper = captureDebug("r4j.jdbc.wrap.c5");
        LogDataSourceConnectionPoolWrapper wrapper = new LogDataSourceConnectionPoolWrapper();
        wrapper.setLogClassBase("r4j.jdbc.wrap");
        wrapper.setWrapperConnectionPool(pool);
        conn = wrapper.getConnection();
        try (PreparedStatement pst = conn.prepareStatement("SELECT ?"))
        {
            pst.setInt(1, 6);
            pst.executeQuery().close();
        }
        conn.close();
        // A prepared statement is logged with its placeholder, not the bound value 6.
        assertTrue(swWrapper.toString().contains("before:method:executeQuery:query:SELECT ?"));
        assertEquals(0, pool.getNumberOfUsedResources());
        // Closing the wrapper closes the wrapped pool as well, leaving no free connections.
        wrapper.close();
        assertEquals(0, pool.getNumberOfAvailableResources());
    }

    @Test
    public void testingAndShrinkingCalledAsTheTimersDo() throws Exception
    {
        StringWriter swPool = captureDebug(DriverBasedSQLConnectionPoolTask.class.getName());
        PoolProperties props = poolProps("timers");
        // The URL carries the user and password, so the password check below covers the URL as
        // well as the separate field.
        props.setDriverUrl(urlWithUser());
        DriverBasedSQLConnectionPoolTask pool = startPool(props);
        // the pool's parameters are logged without the password, also where the URL holds it
        assertTrue(swPool.toString().contains("strUserName = " + TestDatabase.user()));
        assertFalse(swPool.toString().contains(TestDatabase.password()));
        List listConn = new ArrayList();
        // Starting at one and growing by one, five borrows take the pool to five connections,
        // within the maximum of eight.
        for (int i = 0; i < 5; i++)
            listConn.add(pool.getConnection());

        // every connection borrowed: nothing to test
        pool.doTesting();
        for (int i = 0; i < 5; i++)
            ((Connection)listConn.get(i)).close();
        // five free where the timer was set for one: the test timer is set anew
        pool.doTesting();
        assertEquals(5, pool.getNumberOfAvailableResources());

        // above initial + incRate free: one connection (incRate) is really closed
        pool.doShrinking();
        // Free 5 exceeds initial 1 + increment 1 = 2, yet one call closes only one connection (the
        // increment): 5 - 1 = 4.
        assertEquals(4, pool.getNumberOfAvailableResources());
        pool.close();
    }
}
