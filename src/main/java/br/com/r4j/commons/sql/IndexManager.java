package br.com.r4j.commons.sql;

/**
 * Produces the SQL text to add or drop an index.
 */
public interface IndexManager
{
	//Create and Delete actions:
	public String getCreateIndexSQL(final Index idx);
	public String getDeleteIndexSQL(final Index idx);
}
