/*
 * Operations on one database server: creating and deleting databases, tables, fields, indexes and
 * foreign keys, updating tables and fields, setting a table's primary key fields, and opening
 * connections. Each change can fail with an SQLException. Both creation overloads for foreign keys
 * and the two update overloads let callers work either from an existing object or from names and
 * fields.
 */
package br.com.r4j.commons.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public interface ServerManager 
{
    Server getServer();
    DB createDB(String dbName) throws SQLException;
    DB createDB(DB db) throws SQLException;
    void deleteDB(DB db) throws SQLException;
    Table createTable(DB db, Table table) throws SQLException;
    void updateTable(Table table) throws SQLException;
    void updateTable(Table table, String sysTableName) throws SQLException;
    void updatePks(Table table, List vecPKFields) throws SQLException;
    void deleteTable(Table table) throws SQLException;
    Field createField(Table table, Field field) throws SQLException;
    void updateField(Field field) throws SQLException;
    void updateField(Field field, String sysFieldName) throws SQLException;
    void deleteField(Field field) throws SQLException;
    Index createIndex(Table table, Index idx) throws SQLException;
    void deleteIndex(Index idx) throws SQLException;
    /**
     * A foreign key can be built from a local and a remote field plus a name, or added to a table
     * from an existing FK object.
     */
    FK createFK(Table tblLocal, Field fkLocal, Field fkRemote, String strName) throws SQLException;
    FK createFK(Table table, FK fk) throws SQLException;
    void deleteFK(FK fk) throws SQLException;
    Connection getConnection(HashMap hmEnv) throws SQLException;
    Connection getConnection(DB db, HashMap hmEnv) throws SQLException;
}
