/*
 * Extends ConnectionPool with a managed pool's lifecycle: properties are set before startPool,
 * borrowed connections come back through releaseConnection, and counters report free, used and
 * maximum resources.
 */
package br.com.r4j.jdbc;

import br.com.r4j.jdbc.configuration.PoolProperties;

import java.sql.Connection;

/**
 * Interface para os pools de conexões.
 */

public interface ConnectionPoolTask extends ConnectionPool
{
    public void setPoolProperties(PoolProperties aProps);
    public void startPool();
    public void reloadConfiguration();
    public void forceTest();

    public void releaseConnection(Connection aConn);

    public int getNumberOfAvailableResources();
    public int getNumberOfUsedResources();
    public int getMaxNumberOfPooledResources();
}
