/*
 * Describes a database: its tables, lookup of one table by name, and the server that holds it.
 */
package br.com.r4j.commons.sql;

import java.sql.SQLException;
import java.util.List;

public interface DB extends DBObject {
    
    public abstract List getTables() throws SQLException;

    public Table getTable(String strTbName) throws SQLException;
    
    public Server getServer();
       
    String toString();
}
