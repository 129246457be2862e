/*
 * Read-only view of an index: its indexed fields, its owning table, whether it is unique, its
 * type, its sort direction and its size statistics.
 */
package br.com.r4j.commons.sql;

import java.util.List;

public interface Index extends DBObject
{
	public List getIndexedFields();
	public boolean isUnique();
	public int getType();
	public boolean isAscendant();
	public int getCardinality();
	public int getPages();
	public Table getTable();
}
