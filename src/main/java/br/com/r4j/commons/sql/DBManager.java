/*
 * Supplies SQL text for creating a database on a server and for deleting it.
 */
package br.com.r4j.commons.sql;

public interface DBManager {

    String getCreateDBSQL(Server server, DB db); 
    String getDeleteDBSQL(DB db);
}
