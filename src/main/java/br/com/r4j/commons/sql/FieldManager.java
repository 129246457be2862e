/*
 * Declares how SQL text is produced to add, define, rename and drop a column; each method returns
 * a statement string and does not run it.
 */
package br.com.r4j.commons.sql;

public interface FieldManager
{
	//Create and Delete actions:
	public String getCreateFieldSQL(Table tbl,Field fld);//createField();
	public String getFieldDefinitionSQL(Field fld,String strFieldName);
	public String getFieldDefinitionSQL(Field fld);
	public String getUpdateFieldSQL(Field fld,String strNewName);//renameField();
	public String getDeleteFieldSQL(Field fld);//deleteField();
}
