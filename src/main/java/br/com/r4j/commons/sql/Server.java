/*
 * A server node that gives its databases either as a list or by name.
 */
package br.com.r4j.commons.sql;

import java.sql.SQLException;
import java.util.List;

public interface Server extends DBObject
{
	public List getDbs() throws SQLException;
	
	public DB getDb(String strDbName) throws SQLException;
}
