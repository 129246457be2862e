/*
 * Wraps a physical JDBC connection for a ConnectionPoolTask so that close() hands the proxy back
 * to the pool through releaseConnection instead of closing the link. reallyClose() and
 * finalization are what close the underlying connection, and only if it is still open. Plain and
 * prepared statements are wrapped in ProxyStatement and ProxyPreparedStatement, while callable
 * statements, metadata, transaction, savepoint and other calls go straight to the underlying
 * connection. The only state is the wrapped connection and the owning pool, both set once in the
 * constructor.
 */
package br.com.r4j.jdbc;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProxyConnection implements java.sql.Connection {
    private static Log log =
            LogFactory.getLog(ProxyConnection.class.getName());
    /**
     * The physical connection every delegating method calls; it is never reassigned or cleared, so
     * it stays reachable even after close().
     */
    private java.sql.Connection WrapperConnection = null;
    /**
     * Pool that receives this proxy back on close(); it is stored as given and used without a
     * check.
     */
    private ConnectionPoolTask pool = null;

    public ProxyConnection(java.sql.Connection aConn, ConnectionPoolTask aPool) {

        // The identity hash is logged here and again in close() and reallyClose(), so debug output
        // can match a proxy's creation with its release and final close.
        if (log.isDebugEnabled()) {
            log.debug("ProxyConnection created:" + this.hashCode());
        }
        WrapperConnection = aConn;
        pool = aPool;
    }

    /**
     * Statements get the ProxyStatement wrapper, as in each createStatement overload below.
     */
    public java.sql.Statement createStatement() throws java.sql.SQLException {
        return new ProxyStatement(WrapperConnection.createStatement());
    }

    public java.sql.PreparedStatement prepareStatement(String sql) throws
        java.sql.SQLException {
        // Prepared statements get the ProxyPreparedStatement wrapper, as in every prepareStatement
        // overload in this class.
        return new ProxyPreparedStatement(WrapperConnection.prepareStatement(sql));
    }

    public java.sql.CallableStatement prepareCall(String sql) throws
        java.sql.SQLException {
        // Callable statements are returned as the driver's own objects with no proxy wrapper; the
        // two overloads below do the same.
        return WrapperConnection.prepareCall(sql);
    }

    public String nativeSQL(String sql) throws java.sql.SQLException {
        return WrapperConnection.nativeSQL(sql);
    }

    /**
     * Auto-commit, read-only, catalog, isolation and similar settings change the underlying
     * connection, and this class does not restore them when close() gives it back to the pool.
     */
    public void setAutoCommit(boolean autoCommit) throws java.sql.SQLException {
        WrapperConnection.setAutoCommit(autoCommit);
    }

    public boolean getAutoCommit() throws java.sql.SQLException {
        return WrapperConnection.getAutoCommit();
    }

    public void commit() throws java.sql.SQLException {
        WrapperConnection.commit();
    }

    public void rollback() throws java.sql.SQLException {
        WrapperConnection.rollback();
    }

    /**
     * Reports the underlying connection's state; close() here does not close it, so the answer
     * depends on whether the pool or reallyClose() has done so.
     */
    public boolean isClosed() throws java.sql.SQLException {
        return WrapperConnection.isClosed();
    }

    public java.sql.DatabaseMetaData getMetaData() throws java.sql.SQLException {
        return WrapperConnection.getMetaData();
    }

    public void setReadOnly(boolean readOnly) throws java.sql.SQLException {
        WrapperConnection.setReadOnly(readOnly);
    }

    public boolean isReadOnly() throws java.sql.SQLException {
        return WrapperConnection.isReadOnly();
    }

    public void setCatalog(String catalog) throws java.sql.SQLException {
        WrapperConnection.setCatalog(catalog);
    }

    public String getCatalog() throws java.sql.SQLException {
        return WrapperConnection.getCatalog();
    }

    public void setTransactionIsolation(int level) throws java.sql.SQLException {
        WrapperConnection.setTransactionIsolation(level);
    }

    public int getTransactionIsolation() throws java.sql.SQLException {
        return WrapperConnection.getTransactionIsolation();
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
        return WrapperConnection.getWarnings();
    }

    public void clearWarnings() throws java.sql.SQLException {
        WrapperConnection.clearWarnings();
    }

    public java.sql.Statement createStatement(int resultSetType,
                                              int resultSetConcurrency) throws


        java.sql.SQLException {
        return new ProxyStatement(WrapperConnection.createStatement(resultSetType,
                resultSetConcurrency));
    }

    public java.sql.PreparedStatement prepareStatement(String str,
            int resultSetType, int resultSetConcurrency) throws
            java.sql.SQLException {
        return new ProxyPreparedStatement(WrapperConnection.prepareStatement(str,
                resultSetType, resultSetConcurrency));
    }

    public java.sql.CallableStatement prepareCall(String str,
            int resultSetType, int resultSetConcurrency) throws
            java.sql.SQLException {
        return WrapperConnection.prepareCall(str, resultSetType,
                                          resultSetConcurrency);
    }

    public Map getTypeMap() throws java.sql.SQLException {
        return WrapperConnection.getTypeMap();
    }

    public void setTypeMap(Map map) throws java.sql.SQLException {
        WrapperConnection.setTypeMap(map);
    }

    /**
     * Does not close the physical connection; it passes this proxy to the pool, and what follows
     * is up to releaseConnection. Because the wrapped connection is kept, calls made afterwards
     * still reach the database.
     */
    public void close() throws java.sql.SQLException {
        if (log.isDebugEnabled()) {
            log.debug("close:" + this.hashCode());
        }
        pool.releaseConnection(this);
    }

    /**
     * Physical close, for an owner that is discarding the connection rather than reusing it.
     */
    public void reallyClose() throws java.sql.SQLException {
        if (log.isDebugEnabled()) {
            log.debug("reallyClose:" + this.hashCode());
        }
        // The isClosed guard lets reallyClose run more than once, or after the driver has already
        // closed the link, without closing it a second time.
        if (!WrapperConnection.isClosed()) {
            WrapperConnection.close();
        }

    }

    public void setHoldability(int holdability) throws java.sql.SQLException {
        WrapperConnection.setHoldability(holdability);
    }

    public int getHoldability() throws java.sql.SQLException {
        return WrapperConnection.getHoldability();
    }

    /**
     * Savepoints come from the underlying connection unwrapped, so they can be passed straight
     * back to rollback and releaseSavepoint here.
     */
    public java.sql.Savepoint setSavepoint() throws java.sql.SQLException {
        return WrapperConnection.setSavepoint();
    }

    public java.sql.Savepoint setSavepoint(String name) throws
        java.sql.SQLException {
        return WrapperConnection.setSavepoint(name);
    }

    public void rollback(java.sql.Savepoint savepoint) throws
        java.sql.SQLException {
        WrapperConnection.rollback(savepoint);
    }

    public void releaseSavepoint(java.sql.Savepoint savepoint) throws
        java.sql.SQLException {
        WrapperConnection.releaseSavepoint(savepoint);
    }

    public java.sql.Statement createStatement(int resultSetType,
                                              int resultSetConcurrency,
                                              int resultSetHoldability) throws


        java.sql.SQLException {
        return new ProxyStatement(WrapperConnection.createStatement(resultSetType,
                resultSetConcurrency, resultSetHoldability));
    }

    public java.sql.PreparedStatement prepareStatement(String sql,
            int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws java.sql.SQLException {
        return new ProxyPreparedStatement(WrapperConnection.prepareStatement(sql,
                resultSetType, resultSetConcurrency, resultSetHoldability));
    }


    public java.sql.CallableStatement prepareCall(String sql,
                                                  int resultSetType,
                                                  int resultSetConcurrency,
                                                  int resultSetHoldability) throws


        java.sql.SQLException {
        return WrapperConnection.prepareCall(sql, resultSetType,
                                          resultSetConcurrency,
                                          resultSetHoldability);
    }


    public java.sql.PreparedStatement prepareStatement(String str,
            int autoGeneratedKeys) throws java.sql.SQLException {
        return new ProxyPreparedStatement(WrapperConnection.prepareStatement(str,
                autoGeneratedKeys));
    }




    public java.sql.PreparedStatement prepareStatement(String str,
            int[] columnIndexes) throws java.sql.SQLException {
        return new ProxyPreparedStatement(WrapperConnection.prepareStatement(str,
                columnIndexes));
    }



    public java.sql.PreparedStatement prepareStatement(String str,
            String[] columnNames) throws java.sql.SQLException {
        return new ProxyPreparedStatement(WrapperConnection.prepareStatement(str,
                columnNames));
    }


    public java.sql.Clob createClob() throws java.sql.SQLException {
        return WrapperConnection.createClob();
    }

    public java.sql.Blob createBlob() throws java.sql.SQLException {
        return WrapperConnection.createBlob();
    }

    public java.sql.NClob createNClob() throws java.sql.SQLException {
        return WrapperConnection.createNClob();
    }

    public java.sql.SQLXML createSQLXML() throws java.sql.SQLException {
        return WrapperConnection.createSQLXML();
    }

    /**
     * Under JDBC the timeout is in seconds and zero means no timeout is applied; the check runs on
     * the underlying connection.
     */
    public boolean isValid(int timeout) throws java.sql.SQLException {
        return WrapperConnection.isValid(timeout);
    }

    public void setClientInfo(String name, String value) throws
        java.sql.SQLClientInfoException {
        WrapperConnection.setClientInfo(name, value);
    }

    public void setClientInfo(java.util.Properties properties) throws
        java.sql.SQLClientInfoException {
        WrapperConnection.setClientInfo(properties);
    }

    public String getClientInfo(String name) throws java.sql.SQLException {
        return WrapperConnection.getClientInfo(name);
    }

    public java.util.Properties getClientInfo() throws java.sql.SQLException {
        return WrapperConnection.getClientInfo();
    }

    public java.sql.Array createArrayOf(String typeName, Object[] elements)
        throws java.sql.SQLException {
        return WrapperConnection.createArrayOf(typeName, elements);
    }

    public java.sql.Struct createStruct(String typeName, Object[] attributes)
        throws java.sql.SQLException {
        return WrapperConnection.createStruct(typeName, attributes);
    }

    public void setSchema(String schema) throws java.sql.SQLException {
        WrapperConnection.setSchema(schema);
    }

    public String getSchema() throws java.sql.SQLException {
        return WrapperConnection.getSchema();
    }

    /**
     * Abort goes straight to the underlying connection, and the pool is not told, so it may still
     * hold this proxy.
     */
    public void abort(java.util.concurrent.Executor executor) throws
        java.sql.SQLException {
        WrapperConnection.abort(executor);
    }

    /**
     * This timeout is in milliseconds, unlike the seconds taken by isValid.
     */
    public void setNetworkTimeout(java.util.concurrent.Executor executor,
                                  int milliseconds) throws java.sql.SQLException {
        WrapperConnection.setNetworkTimeout(executor, milliseconds);
    }

    public int getNetworkTimeout() throws java.sql.SQLException {
        return WrapperConnection.getNetworkTimeout();
    }

    /**
     * Delegated as-is, so this proxy is never the result; unwrap and isWrapperFor answer only for
     * the underlying connection.
     */
    public <T> T unwrap(Class<T> iface) throws java.sql.SQLException {
        return WrapperConnection.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws java.sql.SQLException {
        return WrapperConnection.isWrapperFor(iface);
    }

    /**
     * Runs only once the garbage collector finds the proxy unreachable, closing the physical
     * connection if it is still open so a lost proxy does not keep it open.
     */
    protected void finalize() {
        // Exceptions are swallowed because a finalizer has no caller to report to, and the JVM
        // ignores anything thrown from finalize.
        try {
            if (!WrapperConnection.isClosed()) {
                WrapperConnection.close();
            }
        } catch (Exception exp) {
        }
    }
  }
