/*
 * Maps native type names to JDBC types and supplies the per-object managers for one server type.
 */
package br.com.r4j.commons.sql;

public interface ServerDescriptor 
{
    JDBCType getJDBCTypeForNativeType(String nativeType);
    FieldManager getFieldManagerForJDBCType(JDBCType type);
    TableManager getTableManager();
    DBManager getDBManager();
    IndexManager getIndexManagerForIndex(Index idx);
    FKManager getFKManager();
}
