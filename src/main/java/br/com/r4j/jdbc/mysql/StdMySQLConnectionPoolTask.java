package br.com.r4j.jdbc.mysql;

import br.com.r4j.jdbc.DriverBasedSQLConnectionPoolTask;

import java.sql.SQLException;

/**
 * <p>
 * <code>StdMySQLConnectionPoolTask</code> intenta proporcionar un <i>pool
 * de conexiones</i> válido del driver "org.gjt.mm.mysql.Driver".
 * </p>
 * 
 * @see br.com.r4j.jdbc.DriverBasedSQLConnectionPoolTask
 */
public class StdMySQLConnectionPoolTask extends
		DriverBasedSQLConnectionPoolTask
{
	/** Driver usado para la obtención de la conexión. */
	public static final String MYSQL_MM = "org.gjt.mm.mysql.Driver";

	/**
	 * Crea un <code>StdMySQLConnectionPoolTask</code> y del
	 * <code>DriverBasedSQLConnectionPoolTask</code> del cual deriva.
	 * 
	 * @throws SQLException
	 * en caso de que la invocación del
	 * <code>DriverBasedSQLConnectionPoolTask</code> padre lance esta
	 * excepción.
	 */
	public StdMySQLConnectionPoolTask() throws SQLException
	{
		// Hands the driver class name to the parent, which loads and uses it for every pooled
		// connection; any SQLException it raises propagates unchanged.
		super(MYSQL_MM);
	}
}
