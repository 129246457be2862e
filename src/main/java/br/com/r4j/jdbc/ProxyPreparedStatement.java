/*
 * Wraps a driver PreparedStatement so that a connection wrapper can hand out its own statement
 * object. Every parameter, execution and metadata call is forwarded unchanged to the driver
 * statement. The one driver statement passed to the constructor goes to the ProxyStatement
 * superclass and is also stored here, so the methods defined in this class reach it through that
 * field. Only executeQuery and execute add anything, a debug log line before delegating. Results
 * and exceptions come straight from the driver.
 */
package br.com.r4j.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProxyPreparedStatement extends ProxyStatement implements
		PreparedStatement {

	/**
	 * Shared by all instances; debug messages go to a category named after this class's fully
	 * qualified name.
	 */
	private static Log log = LogFactory.getLog(ProxyPreparedStatement.class.getName());

	/**
	 * Holds the same object given to super, typed as PreparedStatement so the methods below can
	 * call PreparedStatement-only operations without casting; it is set once in the constructor
	 * and never reassigned here.
	 */
	private PreparedStatement WrapperPreparedStatement = null;

	/**
	 * pSts is not checked here; if construction succeeds with null, each method defined in this
	 * class throws NullPointerException when it dereferences the field.
	 */
	public ProxyPreparedStatement(PreparedStatement pSts) {
		super(pSts);
		WrapperPreparedStatement = pSts;
	}

	/**
	 * Logs only a fixed marker, not the SQL or its parameters, and the isDebugEnabled check skips
	 * the call when debug is off; the ResultSet comes back from the driver unwrapped.
	 */
	public ResultSet executeQuery() throws SQLException {
		if (log.isDebugEnabled()){
			log.debug("executeQuery:");
		}
		return WrapperPreparedStatement.executeQuery();
	}

	/**
	 * Returns the driver's update count, e.g. 3 after an UPDATE touching three rows; unlike
	 * executeQuery and execute it writes no log line.
	 */
	public int executeUpdate() throws SQLException {
		return WrapperPreparedStatement.executeUpdate();
	}

	/**
	 * JDBC parameter indexes start at 1, so setNull(1, Types.INTEGER) binds SQL NULL to the first
	 * '?'; sqlType takes a java.sql.Types constant.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		WrapperPreparedStatement.setNull(parameterIndex, sqlType);
	}

	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		WrapperPreparedStatement.setBoolean(parameterIndex, x);
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		WrapperPreparedStatement.setByte(parameterIndex, x);
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		WrapperPreparedStatement.setShort(parameterIndex, x);
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		WrapperPreparedStatement.setInt(parameterIndex, x);
	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		WrapperPreparedStatement.setLong(parameterIndex, x);
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		WrapperPreparedStatement.setFloat(parameterIndex, x);
	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		WrapperPreparedStatement.setDouble(parameterIndex, x);
	}

	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws SQLException {
		WrapperPreparedStatement.setBigDecimal(parameterIndex, x);
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		WrapperPreparedStatement.setString(parameterIndex, x);
	}

	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		WrapperPreparedStatement.setBytes(parameterIndex, x);
	}

	public void setDate(int parameterIndex, Date x) throws SQLException {
		WrapperPreparedStatement.setDate(parameterIndex, x);
	}

	public void setTime(int parameterIndex, Time x) throws SQLException {
		WrapperPreparedStatement.setTime(parameterIndex, x);
	}

	public void setTimestamp(int parameterIndex, Timestamp x)
			throws SQLException {
		WrapperPreparedStatement.setTimestamp(parameterIndex, x);
	}

	/**
	 * The int-length stream setters tell the driver how many bytes to read from x; the long-length
	 * overloads further down do the same for larger values, and the lengthless ones read until the
	 * stream ends.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		WrapperPreparedStatement.setAsciiStream(parameterIndex, x, length);
	}

	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		WrapperPreparedStatement.setUnicodeStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		WrapperPreparedStatement.setBinaryStream(parameterIndex, x, length);
	}

	/**
	 * Bound values otherwise stay in place across executions, so a statement run twice reuses the
	 * earlier parameters unless they are overwritten or cleared here.
	 */
	public void clearParameters() throws SQLException {
		WrapperPreparedStatement.clearParameters();
	}

	/**
	 * scale counts digits after the decimal point and JDBC applies it only to DECIMAL and NUMERIC
	 * target types; for other types it is ignored.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType,
			int scale) throws SQLException {
		WrapperPreparedStatement.setObject(parameterIndex, x, targetSqlType,
				scale);
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {
		WrapperPreparedStatement.setObject(parameterIndex, x, targetSqlType);
	}

	/**
	 * With no target type, the driver chooses the SQL type from the Java class of x.
	 */
	public void setObject(int parameterIndex, Object x) throws SQLException {
		WrapperPreparedStatement.setObject(parameterIndex, x);
	}

	/**
	 * The driver returns true when the first result is a ResultSet and false for an update count
	 * or no result, so callers follow up with getResultSet or getUpdateCount.
	 */
	public boolean execute() throws SQLException {
		if (log.isDebugEnabled()){
			log.debug("execute:");
		}
		return WrapperPreparedStatement.execute();
	}

	/**
	 * Copies the parameters currently bound into the driver's batch; they run when executeBatch is
	 * called, and the current bindings stay available for the next row.
	 */
	public void addBatch() throws SQLException {
		WrapperPreparedStatement.addBatch();
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {
		WrapperPreparedStatement.setCharacterStream(parameterIndex, reader,
				length);
	}

	public void setRef(int parameterIndex, Ref x) throws SQLException {
		WrapperPreparedStatement.setRef(parameterIndex, x);
	}

	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		WrapperPreparedStatement.setBlob(parameterIndex, x);
	}

	public void setClob(int parameterIndex, Clob x) throws SQLException {
		WrapperPreparedStatement.setClob(parameterIndex, x);
	}

	public void setArray(int parameterIndex, Array x) throws SQLException {
		WrapperPreparedStatement.setArray(parameterIndex, x);
	}

	/**
	 * JDBC lets the driver return null when it cannot describe the result columns before the
	 * statement runs.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		return WrapperPreparedStatement.getMetaData();
	}

	/**
	 * The Calendar supplies the time zone the driver uses to build the SQL DATE value; the
	 * two-argument setDate uses the JVM's default zone instead.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {
		WrapperPreparedStatement.setDate(parameterIndex, x, cal);
	}

	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		WrapperPreparedStatement.setTime(parameterIndex, x, cal);
	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		WrapperPreparedStatement.setTimestamp(parameterIndex, x, cal);
	}

	/**
	 * typeName gives the SQL user-defined or REF type name, for drivers that need it when the
	 * target parameter is of such a type.
	 */
	public void setNull(int paramIndex, int sqlType, String typeName)
			throws SQLException {
		WrapperPreparedStatement.setNull(paramIndex, sqlType, typeName);
	}

	public void setURL(int parameterIndex, URL x) throws SQLException {
		WrapperPreparedStatement.setURL(parameterIndex, x);
	}

	/**
	 * Reports the count and types of the '?' markers as the driver describes them.
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException {
		return WrapperPreparedStatement.getParameterMetaData();
	}
	
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		WrapperPreparedStatement.setRowId(parameterIndex, x);
	}

	public void setNString(int parameterIndex, String value)
			throws SQLException {
		WrapperPreparedStatement.setNString(parameterIndex, value);
	}

	public void setNCharacterStream(int parameterIndex, Reader value,
			long length) throws SQLException {
		WrapperPreparedStatement.setNCharacterStream(parameterIndex, value,
				length);
	}

	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		WrapperPreparedStatement.setNClob(parameterIndex, value);
	}

	public void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		WrapperPreparedStatement.setClob(parameterIndex, reader, length);
	}

	/**
	 * The driver reads length bytes from inputStream; under JDBC a negative length or one that
	 * does not match the stream raises SQLException.
	 */
	public void setBlob(int parameterIndex, InputStream inputStream,
			long length) throws SQLException {
		WrapperPreparedStatement.setBlob(parameterIndex, inputStream, length);
	}

	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		WrapperPreparedStatement.setNClob(parameterIndex, reader, length);
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		WrapperPreparedStatement.setSQLXML(parameterIndex, xmlObject);
	}

	public void setAsciiStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		WrapperPreparedStatement.setAsciiStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		WrapperPreparedStatement.setBinaryStream(parameterIndex, x, length);
	}

	public void setCharacterStream(int parameterIndex, Reader reader,
			long length) throws SQLException {
		WrapperPreparedStatement.setCharacterStream(parameterIndex, reader,
				length);
	}

	/**
	 * The lengthless stream setters leave it to the driver to read x until end of stream.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x)
			throws SQLException {
		WrapperPreparedStatement.setAsciiStream(parameterIndex, x);
	}

	public void setBinaryStream(int parameterIndex, InputStream x)
			throws SQLException {
		WrapperPreparedStatement.setBinaryStream(parameterIndex, x);
	}

	public void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		WrapperPreparedStatement.setCharacterStream(parameterIndex, reader);
	}

	public void setNCharacterStream(int parameterIndex, Reader value)
			throws SQLException {
		WrapperPreparedStatement.setNCharacterStream(parameterIndex, value);
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		WrapperPreparedStatement.setClob(parameterIndex, reader);
	}

	public void setBlob(int parameterIndex, InputStream inputStream)
			throws SQLException {
		WrapperPreparedStatement.setBlob(parameterIndex, inputStream);
	}

	/**
	 * Like every setter here it does no conversion or validation of its own, so any SQLException
	 * comes from the driver.
	 */
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		WrapperPreparedStatement.setNClob(parameterIndex, reader);
	}

}
