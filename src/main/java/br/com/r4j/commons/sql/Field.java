package br.com.r4j.commons.sql;

/**
 * Column description; getType is the portable form, getNativeType the server's own name.
 */
public interface Field extends DBObject
{
	public JDBCType getType();//portável
	public String getNativeType();//idem
	public Table getTable();//idem
	public int getSize();//idem
	public int getPrecision();//idem
	public boolean getIsNullable();//portável
	public Object getDefault();//portável
	public String toString();
}
