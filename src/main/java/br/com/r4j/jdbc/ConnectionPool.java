package br.com.r4j.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Interface para os pools de conexões.
 *
 */

public interface ConnectionPool
{

	/**
	 * Callers release by closing the returned connection; implementations here hand out proxies
	 * that route close back to the pool.
	 */
	Connection getConnection() throws SQLException;
	String getPoolName();
	void close();

} // public interface ConnectionPool
