/*
 * Produces the SQL strings for creating, updating and dropping a table and for defining its
 * primary key fields.
 */
package br.com.r4j.commons.sql;

import java.util.List;

public interface TableManager 
{
    String getCreateTableSQL(DB dbTarget, Table table, ServerDescriptor serverDesc);
    String getUpdateTableSQL(Table tblSrc, String strTblTarget);
    String getDeleteTableSQL(Table table);
    String getPKsSQL(Table table, List pkFields);
}
