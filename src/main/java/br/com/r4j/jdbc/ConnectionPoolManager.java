/*
 * Builds and holds named connection pools from a list that the configurator stores under
 * LIST_POOL_PROPS, and hands them out by name or as a default. The constructor calls
 * initPoolThread, which walks that list. PoolProperties entries go through
 * addConnectionPool(PoolProperties): it instantiates the configured class by name, wraps a
 * java.sql.Driver in DriverBasedSQLConnectionPoolTask, then configures and starts the pool. Ready
 * ConnectionPool entries are stored as they are. The first pool added from the list becomes the
 * default, and close closes every registered pool.
 */
package br.com.r4j.jdbc;

import br.com.r4j.configurator.Configurator;
import br.com.r4j.jdbc.configuration.PoolProperties;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionPoolManager
{
    private static Log log =
            LogFactory.getLog(ConnectionPoolManager.class.getName());
    
    public static final String LIST_POOL_PROPS = "br.com.r4j.jdbc.ConnectionPoolManager.list_pool_props";

    private static ConnectionPoolManager singleton = null;

    private HashMap mapPoolTasks = null;
    private ConnectionPool defaultPool = null;

    /**
     * The first call creates one shared manager, and later calls return it; the constructor is
     * public, so separate managers can still be built.
     */
    public static ConnectionPoolManager getInstance()
    {
        if(singleton == null)
            singleton = new ConnectionPoolManager();
        return singleton;
    }

    public ConnectionPoolManager()
    {
        if(log.isDebugEnabled())
            log.debug("Initializing Connection Pool ...");
        initPoolThread();
        if(log.isDebugEnabled())
            log.debug("done!");
    }


    public ConnectionPool getConnectionPool() throws SQLException
    {
        return defaultPool;
    }

    /**
     * Returns null for a name that was never registered, because HashMap.get does.
     */
    public ConnectionPool getConnectionPool(String strConnectiolPoolName) throws SQLException
    {
        return(ConnectionPool)mapPoolTasks.get(strConnectiolPoolName);
    }

    /**
     * The key set is a live view of the map, so it also shows pools that are added later.
     */
    public Collection getConnectionPoolNames() throws SQLException
    {
        return mapPoolTasks.keySet();
    }


    public void close() throws SQLException
    {
        Iterator itKeys = mapPoolTasks.keySet().iterator();
        while(itKeys.hasNext())
        {
            String strKey = (String)itKeys.next();
            // An exception from one pool's close is swallowed so the remaining pools still get
            // closed.
            try
            {
                ConnectionPool connPool = (ConnectionPool)mapPoolTasks.get(strKey);
                connPool.close();
            }
            catch(Exception e)
            {
            }
        }
    }

    public void addConnectionPool(PoolProperties poolProps)
    {
        String strName = poolProps.getPoolName();
        if(log.isDebugEnabled())
            log.debug("poolName = " + strName);

        String strPoolClassName = poolProps.getPoolClassName();
        ConnectionPoolTask poolTask = null;
        Object oInstance = null;
        try
        {
            Class clsHandler = Class.forName(strPoolClassName);
            oInstance = clsHandler.newInstance();
        }
        catch(Exception e)
        {
            if(log.isInfoEnabled())
                log.info("Problemas com a classe " + strPoolClassName, e);
            e.printStackTrace();
        }

        // oInstance stays null when the class could not be loaded or instantiated; the pool is
        // then skipped and never registered.
        if(oInstance == null)
        {
            if(log.isInfoEnabled())
                log.info("A classe " + strPoolClassName + " não foi encontrada ...");
            return;
        }
        else if(oInstance instanceof ConnectionPoolTask)
            poolTask = (ConnectionPoolTask)oInstance;
        else if(oInstance instanceof java.sql.Driver)
        {
            java.sql.Driver driver = (java.sql.Driver)oInstance;
            poolTask = new DriverBasedSQLConnectionPoolTask(driver);
        }
        else
        {
            if(log.isInfoEnabled())
                log.info("A classe " + strPoolClassName + " é de nenhuma classe esperada ... ->" + oInstance.getClass().getName());
            return;
        }
        // Properties must be set before startPool, since DriverBasedSQLConnectionPoolTask reads
        // its sizes and URL in setPoolProperties and creates its collections there.
        poolTask.setPoolProperties(poolProps);
        poolTask.startPool();
        // A second pool with the same name replaces the earlier map entry, and the earlier pool is
        // not closed here.
        mapPoolTasks.put(strName, poolTask);

        if(defaultPool == null)
            defaultPool = poolTask;

    } // public void addConnectionPool (PoolProperties poolProps)

    /**
     * Unlike the PoolProperties overload, this one never sets defaultPool, so initPoolThread sets
     * it itself for ConnectionPool entries.
     */
    public void addConnectionPool(ConnectionPool connPool)
    {
        mapPoolTasks.put(connPool.getPoolName(), connPool);
    } // public void addConnectionPool (ConnectionPool connPool)

    private void initPoolThread()
    {
        if(log.isDebugEnabled())
            log.debug("initPoolThread()");
        List listPoolProperties = (List)Configurator.getPropsHolder().getObjectProperty(LIST_POOL_PROPS);
        // With no list configured the manager starts empty, and getConnectionPool() returns null.
        if(listPoolProperties == null)
        {
            if(log.isDebugEnabled())
                log.debug("listPoolProperties == null");
            mapPoolTasks = new HashMap(2, (float).6);
            return;
        }

        // The capacity is twice the list size with load factor 0.6; for example, 5 entries ask for
        // 10 slots, which HashMap rounds up to 16.
        mapPoolTasks = new HashMap(listPoolProperties.size() * 2, (float).6);

        Iterator itProps = listPoolProperties.iterator();
        while(itProps.hasNext())
        {
            Object o = itProps.next();
            // List entries of any other type are ignored.
            if(o instanceof PoolProperties)
                addConnectionPool((PoolProperties)o);
            else if(o instanceof ConnectionPool)
            {
                addConnectionPool((ConnectionPool)o);
                if(defaultPool == null)
                    defaultPool = (ConnectionPool)o;
            }
        }
    } // private void initPoolThread()
}
