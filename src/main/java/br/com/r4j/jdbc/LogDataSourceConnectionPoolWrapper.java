/*
 * Decorates another ConnectionPool so that, while debug logging is on for a category built from a
 * base name plus the wrapped pool's name, each connection it hands out is wrapped in a
 * LogWrapperConnection that logs its statements. setWrapperConnectionPool and setLogClassBase may
 * be called in either order, and whichever runs second builds the category and the logger.
 * getConnection needs both to have run first because it reads logSQL. Pool name and close are
 * forwarded to the wrapped pool.
 */
package br.com.r4j.jdbc;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogDataSourceConnectionPoolWrapper implements ConnectionPool {

    private static Log log =
            LogFactory.getLog(LogDataSourceConnectionPoolWrapper.class.getName());
    private br.com.r4j.jdbc.ConnectionPool WrapperConnectionPool = null;
    private String strLogClassBase = null;
    private String strLogClass = null;
    private org.apache.commons.logging.Log logSQL = null;



    public void
        setWrapperConnectionPool(br.com.r4j.jdbc.ConnectionPool WrapperConnectionPool) {
        this.WrapperConnectionPool = WrapperConnectionPool;
        if (strLogClassBase != null) {
            // With base "sql" and pool name "main", the stored base becomes "sql.main", which
            // getLogClassBase then returns; setLogClassBase below builds the same name.
            strLogClassBase =
                    strLogClassBase + "." + WrapperConnectionPool.getPoolName();
            logSQL = LogFactory.getLog(strLogClassBase);
        }
    }

    public ConnectionPool getWrapperConnectionPool() {
        return WrapperConnectionPool;
    }


    public void setLogClassBase(String strLogClassBase) {
        this.strLogClassBase = strLogClassBase;
        if (WrapperConnectionPool != null) {
            this.strLogClassBase =
                    this.strLogClassBase + "." + WrapperConnectionPool.getPoolName();
            logSQL = LogFactory.getLog(this.strLogClassBase);
        }
    }

    public String getLogClassBase() {
        return strLogClassBase;
    }

    public LogDataSourceConnectionPoolWrapper() {
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {
        // The debug level is checked on every call, so changing it at runtime affects only
        // connections handed out afterwards.
        if (logSQL.isDebugEnabled()) {
            return new LogWrapperConnection(WrapperConnectionPool.getConnection(),
                                            logSQL);
        } else {
            return WrapperConnectionPool.getConnection();
        }
    }

    public java.lang.String getPoolName() {
        return WrapperConnectionPool.getPoolName();
    }

    public void close() {
        WrapperConnectionPool.close();
    }
  }
