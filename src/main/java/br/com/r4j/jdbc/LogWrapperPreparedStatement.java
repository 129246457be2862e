package br.com.r4j.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Prepared statement decorator that logs the SQL given at creation before each execution, then the
 * elapsed time and outcome afterwards.
 */
public class LogWrapperPreparedStatement extends ProxyPreparedStatement implements
    java.sql.PreparedStatement {

    private org.apache.commons.logging.Log logSQL = null;
    private String strQuery = null;

    public LogWrapperPreparedStatement(java.sql.PreparedStatement pSts,
                                       String strQuery, org.apache.commons.logging.Log logSQL) {
        super(pSts);
        this.logSQL = logSQL;
        this.strQuery = strQuery;
    }


    /**
     * <p>Executes the SQL statement in this <code>PreparedStatement</code> object,
     * which must be an SQL statement
     * that returns a single <code>ResultSet</code> object.
     *
     * @return a <code>ResultSet</code> object that contains the data produced
     * by the query; never <code>null</code>
     * @exception SQLException if a database access error occurs
     * @exception SQLException if the SQL string does not return a result set
     */
    public ResultSet executeQuery() throws SQLException {
        // When debug is off, the call goes straight through with no timing or string building.
        if (logSQL.isDebugEnabled()) {
            ResultSet rs = null;
            long time = beforeExecute("executeQuery");
            try {
                rs = super.executeQuery();
                afterExecute("executeQuery", rs, time);
                return rs;
            } catch (SQLException e) {
                // A failure is logged as "s_false" with its elapsed time, and the original
                // SQLException is rethrown unchanged.
                afterExecuteError("executeQuery", time);
                throw e;
            }
        } else {
            return super.executeQuery();
        }
    }

    /**
     * <p>Executes the SQL statement in this <code>PreparedStatement</code> object,
     * which must be an SQL <code>INSERT</code>, <code>UPDATE</code> or
     * <code>DELETE</code> statement; or an SQL statement that
     * returns nothing,
     * such as a DDL statement.
     *
     * @return either (1) the row count for <code>INSERT</code>, <code>UPDATE</code>,
     * or <code>DELETE</code> statements, or (2) 0 for SQL statements
     * that return nothing
     * @exception SQLException if a database access error occurs
     * @exception SQLException if executed on a result set
     */
    public int executeUpdate() throws SQLException {
        if (logSQL.isDebugEnabled()) {
            int ret = 0;
            long time = beforeExecute("executeUpdate");
            try {
                ret = super.executeUpdate();
                afterExecute("executeUpdate", ret, time);
                return ret;
            } catch (SQLException e) {
                afterExecuteError("executeUpdate", time);
                throw e;
            }
        } else {
            return super.executeUpdate();
        }
    }

    /**
     * <p>Executes the SQL statement in this <code>PreparedStatement</code> object,
     * which may be any kind of SQL statement.
     *
     * @return <code>true</code> if the next result is a <code>ResultSet</code>object;
     * <code>false</code> if it is an update count or there are no more results
     * @exception SQLException if a database access error occurs
     */
    public boolean execute() throws SQLException {
        if (logSQL.isDebugEnabled()) {
            boolean ret = false;
            long time = beforeExecute("execute");
            try {
                ret = super.execute();
                afterExecute("execute", ret, time);
                return ret;
            } catch (SQLException e) {
                afterExecuteError("execute", time);
                throw e;
            }
        } else {
            return super.execute();
        }
    }

    /**
     * Logs the query before execution and returns a start time in milliseconds for the after-log
     * to subtract.
     */
    private long beforeExecute(String strMethodName) {
        logSQL.debug("before:method:" + strMethodName + ":" + "query:" +
                     strQuery);
        return System.currentTimeMillis();
    }

    /**
     * The result overloads ignore their result value and log only method name and duration, e.g.
     * started at 1000 and ended at 1042 logs "time:42".
     */
    private void afterExecute(String strMethodName, ResultSet rs, long time) {
        afterExecute(strMethodName, time);
    }

    private void afterExecute(String strMethodName, int ret, long time) {
        afterExecute(strMethodName, time);
    }

    private void afterExecute(String strMethodName, boolean ret, long time) {
        afterExecute(strMethodName, time);
    }

    private void afterExecute(String strMethodName, long time) {
        logSQL.debug(" after" + ":" + "method:" + strMethodName + ":" +
                     "s_ok:" + "time:" + (System.currentTimeMillis() - time));
    }


    /**
     * Error counterpart of afterExecute, identical apart from the "s_false" marker.
     */
    private void afterExecuteError(String strMethodName, long time) {
        logSQL.debug(" after" + ":" + "method:" + strMethodName + ":" +
                     "s_false:" + "time:" + (System.currentTimeMillis() - time));
    }


}
