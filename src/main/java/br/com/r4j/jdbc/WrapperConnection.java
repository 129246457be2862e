/*
 * Makes the statements a driver connection creates come back as proxy objects, while every other
 * operation reaches the driver connection unchanged. The constructor stores the driver connection
 * in a single field that is never reassigned. Each createStatement and prepareStatement overload
 * asks the driver first and then wraps the result, so a driver SQLException propagates before any
 * proxy exists. Transaction, savepoint, metadata, client-info and close calls pass straight
 * through, and getWrappedConnection hands out the driver object itself.
 */
package br.com.r4j.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Connection wrapper whose createStatement and prepareStatement variants return ProxyStatement
 * or ProxyPreparedStatement around the driver's statements. prepareCall and every other method
 * delegate directly and return the driver's objects.
 */
public class WrapperConnection implements Connection {

	/**
	 * Debug output for this class; only the constructor writes to it.
	 */
	private static Log log = LogFactory.getLog(WrapperConnection.class.getName());

	/**
	 * Holds the driver connection that every method delegates to; a null aConn is not rejected and
	 * fails with NullPointerException on the first delegated call.
	 */
	private Connection wrapperConnection = null;

	public WrapperConnection(Connection aConn) {

		// Logs this wrapper's own hashCode, which this class does not override, so later log lines
		// can be tied to this instance; it says nothing about the driver connection.
		if (log.isDebugEnabled()) {
			log
					.debug("WrapperConnection created:"
							+ this.hashCode());
		}
		wrapperConnection = aConn;
	}

	/**
	 * Returns the driver connection itself, so calls made on it bypass this wrapper and statements
	 * created through it are not proxied.
	 */
	public Connection getWrappedConnection() {
		return wrapperConnection;
	}

	public Statement createStatement() throws SQLException {
		// Creates the driver statement first and then the proxy: if the driver throws, no
		// ProxyStatement is built and the SQLException reaches the caller.
		return new ProxyStatement(wrapperConnection.createStatement());
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return new ProxyPreparedStatement(wrapperConnection
				.prepareStatement(sql));
	}

	/**
	 * Callable statements are returned unwrapped, so they get no proxy even though
	 * CallableStatement extends PreparedStatement.
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		return wrapperConnection.prepareCall(sql);
	}

	public String nativeSQL(String sql) throws SQLException {
		return wrapperConnection.nativeSQL(sql);
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		wrapperConnection.setAutoCommit(autoCommit);
	}

	public boolean getAutoCommit() throws SQLException {
		return wrapperConnection.getAutoCommit();
	}

	public void commit() throws SQLException {
		wrapperConnection.commit();
	}

	public void rollback() throws SQLException {
		wrapperConnection.rollback();
	}

	/**
	 * Reports the driver connection's state, which turns true after close is called on this
	 * wrapper because close delegates.
	 */
	public boolean isClosed() throws SQLException {

		return wrapperConnection.isClosed();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		return wrapperConnection.getMetaData();
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		wrapperConnection.setReadOnly(readOnly);
	}

	public boolean isReadOnly() throws SQLException {
		return wrapperConnection.isReadOnly();
	}

	public void setCatalog(String catalog) throws SQLException {
		wrapperConnection.setCatalog(catalog);
	}

	public String getCatalog() throws SQLException {
		return wrapperConnection.getCatalog();
	}

	public void setTransactionIsolation(int level) throws SQLException {
		wrapperConnection.setTransactionIsolation(level);
	}

	public int getTransactionIsolation() throws SQLException {
		return wrapperConnection.getTransactionIsolation();
	}

	public SQLWarning getWarnings() throws SQLException {
		return wrapperConnection.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		wrapperConnection.clearWarnings();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency)
			throws SQLException {
		return new ProxyStatement(wrapperConnection.createStatement(
				resultSetType, resultSetConcurrency));
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return new ProxyPreparedStatement(wrapperConnection.prepareStatement(
				sql, resultSetType, resultSetConcurrency));
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return wrapperConnection.prepareCall(sql, resultSetType,
				resultSetConcurrency);
	}

	/**
	 * The raw Map type overrides Connection's Map<String,Class<?>> methods through erasure;
	 * entries still map SQL type names to Java classes as the driver keeps them.
	 */
	public Map getTypeMap() throws SQLException {

		return wrapperConnection.getTypeMap();
	}

	public void setTypeMap(Map map) throws SQLException {
		wrapperConnection.setTypeMap(map);
	}

	/**
	 * Closes the driver connection outright rather than handing it back anywhere, so the
	 * connection cannot be used again through this wrapper or getWrappedConnection.
	 */
	public void close() throws SQLException {

		wrapperConnection.close();

	}

	public void setHoldability(int holdability) throws SQLException {
		wrapperConnection.setHoldability(holdability);
	}

	public int getHoldability() throws SQLException {
		return wrapperConnection.getHoldability();
	}

	public Savepoint setSavepoint() throws SQLException {
		return wrapperConnection.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		return wrapperConnection.setSavepoint(name);
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		wrapperConnection.rollback(savepoint);
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		wrapperConnection.releaseSavepoint(savepoint);
	}

	/**
	 * The holdability overloads follow the same pattern: the driver builds the statement with the
	 * requested options and the proxy only wraps it.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		return new ProxyStatement(wrapperConnection.createStatement(
				resultSetType, resultSetConcurrency, resultSetHoldability));
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return new ProxyPreparedStatement(wrapperConnection.prepareStatement(
				sql, resultSetType, resultSetConcurrency, resultSetHoldability));
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		return wrapperConnection.prepareCall(sql, resultSetType,
				resultSetConcurrency, resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
			throws SQLException {
		return new ProxyPreparedStatement(wrapperConnection.prepareStatement(
				sql, autoGeneratedKeys));
	}

	/**
	 * columnIndexes are 1-based positions in the target table of the generated columns to return,
	 * e.g. {1} asks for the first column.
	 */
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
			throws SQLException {
		return new ProxyPreparedStatement(wrapperConnection.prepareStatement(sql,
				columnIndexes));
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException {
		return new ProxyPreparedStatement(wrapperConnection.prepareStatement(sql,
				columnNames));
	}

	public Clob createClob() throws SQLException {
		return wrapperConnection.createClob();
	}

	public Blob createBlob() throws SQLException {
		return wrapperConnection.createBlob();
	}

	public NClob createNClob() throws SQLException {
		return wrapperConnection.createNClob();
	}

	public SQLXML createSQLXML() throws SQLException {
		return wrapperConnection.createSQLXML();
	}

	/**
	 * timeout is in seconds, where 0 means no limit; JDBC requires an SQLException for a negative
	 * value.
	 */
	public boolean isValid(int timeout) throws SQLException {
		return wrapperConnection.isValid(timeout);
	}

	/**
	 * Declared with SQLClientInfoException, the narrower type Connection uses, so the driver's
	 * exception passes through unchanged.
	 */
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException {
		wrapperConnection.setClientInfo(name, value);
	}

	public void setClientInfo(Properties properties)
			throws SQLClientInfoException {
		wrapperConnection.setClientInfo(properties);
	}

	public String getClientInfo(String name) throws SQLException {
		return wrapperConnection.getClientInfo(name);
	}

	public Properties getClientInfo() throws SQLException {
		return wrapperConnection.getClientInfo();
	}

	public Array createArrayOf(String typeName, Object[] elements)
			throws SQLException {
		return wrapperConnection.createArrayOf(typeName, elements);
	}

	public Struct createStruct(String typeName, Object[] attributes)
			throws SQLException {
		return wrapperConnection.createStruct(typeName, attributes);
	}

	public void setSchema(String schema) throws SQLException {
		wrapperConnection.setSchema(schema);
	}

	public String getSchema() throws SQLException {
		return wrapperConnection.getSchema();
	}

	/**
	 * abort and setNetworkTimeout act on the driver connection with the caller's Executor; the
	 * wrapper keeps no state of its own to reset.
	 */
	public void abort(Executor executor) throws SQLException {
		wrapperConnection.abort(executor);
	}

	public void setNetworkTimeout(Executor executor, int milliseconds)
			throws SQLException {
		wrapperConnection.setNetworkTimeout(executor, milliseconds);
	}

	/**
	 * Returns milliseconds, as set through setNetworkTimeout; 0 means no timeout.
	 */
	public int getNetworkTimeout() throws SQLException {
		return wrapperConnection.getNetworkTimeout();
	}

	/**
	 * unwrap and isWrapperFor are answered by the driver connection alone, and this wrapper adds
	 * no types of its own to the check.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return wrapperConnection.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return wrapperConnection.isWrapperFor(iface);
	}

}
