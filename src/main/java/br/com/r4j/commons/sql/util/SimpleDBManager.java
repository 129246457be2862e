/*
 * Builds the SQL text for creating and dropping a database from its name alone, returning strings
 * without running them. For a database named sales the results are "create database sales" and
 * "drop database sales".
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBManager;
import br.com.r4j.commons.sql.Server;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleDBManager implements DBManager {
    private static Log log = LogFactory.getLog(SimpleDBManager.class);


    public SimpleDBManager() {
        super();
    }


    /**
     * The name is appended as is, with no quoting.
     */
    public String getCreateDBSQL(Server srv, DB info) {
        StringBuffer sb = new StringBuffer();
        sb.append("create database ");
        sb.append(info.getName());
        return sb.toString();
    }


    public String getDeleteDBSQL(DB info) {
        StringBuffer sb = new StringBuffer();
        sb.append("drop database ");
        sb.append(info.getName());
        return sb.toString();
    }

}
