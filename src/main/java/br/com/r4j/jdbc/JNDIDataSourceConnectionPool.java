/*
 * Hands out connections from a DataSource found by JNDI under a fixed prefix, doing a fresh
 * InitialContext lookup on every getConnection call. Naming errors are logged and become a null
 * return, and close() does nothing.
 */
package br.com.r4j.jdbc;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JNDIDataSourceConnectionPool implements ConnectionPool {
    private static Log log =
            LogFactory.getLog(JNDIDataSourceConnectionPool.class.getName());
    private String strName = null;
    private String strJNDIEntry = null;

    public JNDIDataSourceConnectionPool(String strName, String strJNDIEntry) {
        this.strName = strName;
        this.strJNDIEntry = strJNDIEntry;

    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {
        try {
            Context ctx = new InitialContext();

            // For an entry "main" the name looked up is "java:comp/env/jdbc/main".
            DataSource ds =
                (DataSource)ctx.lookup("java:comp/env/jdbc/" + strJNDIEntry);
            return ds.getConnection();
        } catch (NamingException e) {
            log.error("getConnection", e);
        }
        // Reached only after a NamingException; an SQLException from the DataSource propagates to
        // the caller instead.
        return null;
    }

    public java.lang.String getPoolName() {
        return strName;
    }

    public void close() {
      }
  }
