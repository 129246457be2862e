package br.com.r4j.jdbc;

/**
 * Connection decorator whose Statement and PreparedStatement factories return logging wrappers
 * sharing one log.
 */
public class LogWrapperConnection extends WrapperConnection {

    private org.apache.commons.logging.Log logSQL = null;
    /**
     * The log is passed through unchanged to each statement, so every statement from this
     * connection writes to the same category.
     */
    public LogWrapperConnection(java.sql.Connection aConn,
                                org.apache.commons.logging.Log logSQL) {
        super(aConn);
        this.logSQL = logSQL;
    }

    /**
     * <p>Creates a <code>Statement</code> object for sending
     * SQL statements to the database. SQL statements without parameters are
     * normally executed using <code>Statement</code> objects. If the same SQL statement
     * is executed many times, it may be more efficient to use a
     * <code>PreparedStatement</code> object.
     * <P>
     * Result sets created using the returned <code>Statement</code> object will by default
     * have forward-only type and read-only concurrency.
     *
     * @return a new Statement object
     * @exception SQLException if a database access error occurs
     */

    public java.sql.Statement createStatement() throws java.sql.SQLException {
        // Wrapping every statement means its executions are timed and logged while debug is
        // enabled for logSQL.
        return new LogWrapperStatement(super.createStatement(), logSQL);
    }


    /**
     * <p>Creates a <code>PreparedStatement</code> object for sending
     * parameterized SQL statements to the database.
     * <P>
     * A SQL statement with or without IN parameters can be
     * pre-compiled and stored in a PreparedStatement object. This object
     * can then be used to efficiently execute this statement
     * multiple times.
     *
     * <P><B>Note:</B> This method is optimized for handling
     * parametric SQL statements that benefit from precompilation. If
     * the driver supports precompilation
     * the method <code>prepareStatement</code> will send
     * the statement to the database for precompilation. Some drivers
     * may not support precompilation. In this case, the statement may
     * not be sent to the database until the <code>PreparedStatement</code> object is
     * executed.  This has no direct effect on users; however, it does
     * affect which method throws certain SQLExceptions.
     *
     * Result sets created using the returned PreparedStatement will have
     * forward-only type and read-only concurrency, by default.
     *
     * @param sql an SQL statement that may contain one or more '?' IN
     * parameter placeholders
     * @return a new PreparedStatement object containing the
     * pre-compiled statement
     * @exception SQLException if a database access error occurs
     */
    public java.sql.PreparedStatement prepareStatement(String sql) throws
        java.sql.SQLException {
        // The SQL text is kept with the prepared statement because its execute methods take no SQL
        // argument to log.
        return new LogWrapperPreparedStatement(super.prepareStatement(sql), sql,
                                            logSQL);
    }

    /**
     * <p>Creates a <code>Statement</code> object that will generate
     * <code>ResultSet</code> objects with the given type and concurrency.
     * This method is the same as the <code>createStatement</code> method
     * above, but it allows the default result set
     * type and concurrency to be overridden.
     *
     * @param resultSetType a result set type, see ResultSet.TYPE_XXX
     * @param resultSetConcurrency a concurrency type, see ResultSet.CONCUR_XXX
     * @return a new Statement object
     * @exception SQLException if a database access error occurs
     */

    public java.sql.Statement createStatement(int resultSetType,
                                              int resultSetConcurrency) throws


        java.sql.SQLException {
        // Same wrapping as the no-argument form; type and concurrency go unchanged to the wrapped
        // connection.
        return new LogWrapperStatement(super.createStatement(resultSetType,
                resultSetConcurrency), logSQL);
    }

    /**
     * <p>Creates a <code>PreparedStatement</code> object that will generate
     * <code>ResultSet</code> objects with the given type and concurrency.
     * This method is the same as the <code>prepareStatement</code> method
     * above, but it allows the default result set
     * type and concurrency to be overridden.
     *
     * @param resultSetType a result set type, see ResultSet.TYPE_XXX
     * @param resultSetConcurrency a concurrency type, see ResultSet.CONCUR_XXX
     * @return a new PreparedStatement object containing the
     * pre-compiled SQL statement
     * @exception SQLException if a database access error occurs
     */

    public java.sql.PreparedStatement prepareStatement(String str,
            int resultSetType, int resultSetConcurrency) throws
            java.sql.SQLException {
        // The SQL string is captured here as well so later executions can log it.
        return new LogWrapperPreparedStatement(super.prepareStatement(str,
                resultSetType, resultSetConcurrency), str, logSQL);
    }

    //--------------------------JDBC 3.0-----------------------------

    /**
     * Creates a <code>Statement</code> object that will generate
     * <code>ResultSet</code> objects with the given type,
     * concurrency, and holdability.
     * This method is the same as the <code>createStatement</code> method
     * above, but it allows the default result set
     * type, concurrency, and holdability to be overridden.
     *
     * @param resultSetType one of the following <code>ResultSet</code>
     *        constants:
     *         <code>ResultSet.TYPE_FORWARD_ONLY</code>,
     *         <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>, or
     *         <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>
     * @param resultSetConcurrency one of the following <code>ResultSet</code>
     *        constants:
     *         <code>ResultSet.CONCUR_READ_ONLY</code> or
     *         <code>ResultSet.CONCUR_UPDATABLE</code>
     * @param resultSetHoldability one of the following <code>ResultSet</code>
     *        constants:
     *         <code>ResultSet.HOLD_CURSORS_OVER_COMMIT</code> or
     *         <code>ResultSet.CLOSE_CURSORS_AT_COMMIT</code>
     * @return a new <code>Statement</code> object that will generate
     * <code>ResultSet</code> objects with the given type,
     * concurrency, and holdability
     * @exception SQLException if a database access error occurs
     * @see ResultSet
     */

    public java.sql.Statement createStatement(int resultSetType,
                                              int resultSetConcurrency,
                                              int resultSetHoldability) throws


        java.sql.SQLException {
        // Holdability is forwarded untouched; only logging is added.
        return new LogWrapperStatement(super.createStatement(resultSetType,
                resultSetConcurrency, resultSetHoldability), logSQL);
    }

    /**
     * Creates a <code>PreparedStatement</code> object that will generate
     * <code>ResultSet</code> objects with the given type,
     * concurrency, and holdability.
     * <P>
     * This method is the same as the <code>prepareStatement</code> method
     * above, but it allows the default result set
     * type, concurrency, and holdability to be overridden.
     *
     * @param sql a <code>String</code> object that is the SQL statement
     *            to be sent to the database; may contain one or more '?' IN
     *            parameters
     * @param resultSetType one of the following <code>ResultSet</code>
     *        constants:
     *         <code>ResultSet.TYPE_FORWARD_ONLY</code>,
     *         <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>, or
     *         <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>
     * @param resultSetConcurrency one of the following <code>ResultSet</code>
     *        constants:
     *         <code>ResultSet.CONCUR_READ_ONLY</code> or
     *         <code>ResultSet.CONCUR_UPDATABLE</code>
     * @param resultSetHoldability one of the following <code>ResultSet</code>
     *        constants:
     *         <code>ResultSet.HOLD_CURSORS_OVER_COMMIT</code> or
     *         <code>ResultSet.CLOSE_CURSORS_AT_COMMIT</code>
     * @return a new <code>PreparedStatement</code> object, containing the
     * pre-compiled SQL statement, that will generate
     * <code>ResultSet</code> objects with the given type,
     * concurrency, and holdability
     * @exception SQLException if a database access error occurs
     * @see ResultSet
     */

    public java.sql.PreparedStatement prepareStatement(String str,
            int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws java.sql.SQLException {
        // Keeps the SQL text alongside the holdability variant for logging at execution time.
        return new LogWrapperPreparedStatement(super.prepareStatement(str,
                resultSetType, resultSetConcurrency, resultSetHoldability), str,
                                            logSQL);
    }

    /**
     * <p>Creates a default <code>PreparedStatement</code> object capable
     * of returning the auto-generated keys designated by the
     * given array. This array contains the indexes of the columns in the
     * target table that contain the auto-generated keys that should be made
     * available. This array is ignored if the SQL statement
     * is not an <code>INSERT</code> statement.
     * <P>
     * An SQL statement with or without IN parameters can be
     * pre-compiled and stored in a <code>PreparedStatement</code> object. This object
     * can then be used to efficiently execute this statement
     * multiple times.
     *
     * @param sql an SQL statement that may contain one or more '?' IN
     * parameter placeholders
     * @param columnIndexes an array of column indexes indicating the columns
     *        that should be returned from the inserted row
     * @return a new <code>PreparedStatement</code> object, containing the
     * pre-compiled SQL statement, that will have the capability of
     * returning the auto-generated keys designated by the given array of
     * column indexes
     * @exception SQLException if a database access error occurs
     *
     * <p>
     * <B>Note:</B> This method is optimized for handling
     * parametric SQL statements that benefit from precompilation. If
     * the driver supports precompilation,
     * the method <code>prepareStatement</code> will send
     * the statement to the database for precompilation. Some drivers
     * may not support precompilation. In this case, the statement may
     * not be sent to the database until the <code>PreparedStatement</code> object is executed.
     * This has no direct effect on users; however, it does affect which
     * methods throw certain SQLExceptions.
     */

    public java.sql.PreparedStatement prepareStatement(String sql,
            int[] columnIndexes) throws java.sql.SQLException {
        // The column indexes go to the wrapped connection; only the SQL is kept for logging.
        return new LogWrapperPreparedStatement(super.prepareStatement(sql,
                columnIndexes), sql, logSQL);
    }

    /**
     * <p>Creates a default <code>PreparedStatement</code> object capable
     * of returning the auto-generated keys designated by the
     * given array. This array contains the names of the columns in the
     * target table that contain the auto-generated keys that should be made
     * available. This array is ignored if the SQL statement
     * is not an <code>INSERT</code> statement.
     * <P>
     * An SQL statement with or without IN parameters can be
     * pre-compiled and stored in a <code>PreparedStatement</code> object. This object
     * can then be used to efficiently execute this statement
     * multiple times.
     *
     * @param sql an SQL statement that may contain one or more '?' IN
     * parameter placeholders
     * @param columnNames an array of column names indicating the columns
     *        that should be returned from the inserted row
     * @return a new <code>PreparedStatement</code> object, containing the
     * pre-compiled statement, that will have the capability of returning
     * the auto-generated keys designated by the given array of column
     * names
     * @exception SQLException if a database access error occurs
     *
     * <p>
     * <B>Note:</B> This method is optimized for handling
     * parametric SQL statements that benefit from precompilation. If
     * the driver supports precompilation,
     * the method <code>prepareStatement</code> will send
     * the statement to the database for precompilation. Some drivers
     * may not support precompilation. In this case, the statement may
     * not be sent to the database until the <code>PreparedStatement</code> object is
     * executed.  This has no direct effect on users; however, it does
     * affect which methods throw certain SQLExceptions.
     */
    public java.sql.PreparedStatement prepareStatement(String sql,
            String[] columnNames) throws java.sql.SQLException {
        // The column names go to the wrapped connection; only the SQL is kept for logging.
        return new LogWrapperPreparedStatement(super.prepareStatement(sql,
                columnNames), sql, logSQL);
    }

    /**
     * <p>Creates a default <code>PreparedStatement</code> object that has
     * the capability to retrieve auto-generated keys. The given constant
     * tells the driver whether it should make auto-generated keys
     * available for retrieval.  This parameter is ignored if the SQL statement
     * is not an <code>INSERT</code> statement.
     * <P>
     * <B>Note:</B> This method is optimized for handling
     * parametric SQL statements that benefit from precompilation. If
     * the driver supports precompilation,
     * the method <code>prepareStatement</code> will send
     * the statement to the database for precompilation. Some drivers
     * may not support precompilation. In this case, the statement may
     * not be sent to the database until the <code>PreparedStatement</code> object is
     * executed.  This has no direct effect on users; however, it does
     * affect which methods throw certain SQLExceptions.
     * <P>
     * Result sets created using the returned <code>PreparedStatement</code>
     * object will by default be type <code>TYPE_FORWARD_ONLY</code>
     * and have a concurrency level of <code>CONCUR_READ_ONLY</code>.
     *
     * @param sql an SQL statement that may contain one or more '?' IN
     * parameter placeholders
     * @param autoGeneratedKeys a flag indicating whether auto-generated keys
     *        should be returned; one of
     *        <code>Statement.RETURN_GENERATED_KEYS</code> or
     *      <code>Statement.NO_GENERATED_KEYS</code>
     * @return a new <code>PreparedStatement</code> object, containing the
     * pre-compiled SQL statement, that will have the capability of returning auto-generated keys
     * @exception SQLException if a database access error occurs
     */
    public java.sql.PreparedStatement prepareStatement(String str,
            int autoGeneratedKeys) throws java.sql.SQLException {
        return new LogWrapperPreparedStatement(super.prepareStatement(str,
                autoGeneratedKeys), str, logSQL);
    }

}
