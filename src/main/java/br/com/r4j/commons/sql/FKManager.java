package br.com.r4j.commons.sql;

/**
 * Produces the SQL text to add or drop a foreign key; nothing is executed.
 */
public interface FKManager
{
	//Create and Delete actions:
	public String getCreateFKSQL(final FK fk);
	public String getDeleteFKSQL(final FK fk);
}
