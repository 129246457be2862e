package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Server;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Referencia a um DB que guarda apenas o nome e delega as consultas
 * ao ByReqCacheServerManager.
 */
public class ByReqCacheDB implements DB, Serializable 
{
    public static Logger log = Logger.getLogger(ByReqCacheDB.class.getName());

    private ByReqCacheServerManager srvMan = null;
    private String name = null;
    /**
     * Holds the error from building the manager, which the constructor logs and throws on.
     */
    private SQLException eInt = null;
    
    /**
     * ByReqCacheDB construtor
     */
    public ByReqCacheDB(InternalCachedDB cachedObj) throws SQLException
    {
        name = cachedObj.getName();
        try
        {
            srvMan = (ByReqCacheServerManager)cachedObj.getServerManager();
        } catch (SQLException e)
        {
            // On failure no object is made: the caller gets the error.
            eInt = e;
            log.error("ByReqCacheTable:error", eInt);
            throw eInt;
        }
    }
    
    public int getDbObjectType() 
    {
        // tipo de objeto: DB
        return DBObject.DB;
    }
    
    public ServerManager getServerManager() throws SQLException
    {
        return srvMan.getDb(name).getServerManager();
    }

    public String getName() {
        return name;
    }
    
    public List getTables() throws SQLException {
        return srvMan.getDb(name).getTables();
    }

    public Table getTable(String strTableName) throws SQLException {
        return srvMan.getDb(name).getTable(strTableName);
    }

    public Server getServer() {
        return srvMan.getDb(name).getServer();
    }

    public String toString() {
        return name;
    }
    
    /**
     * Equal when server and name match, so any DB implementation can compare equal; a null
     * argument makes the cast pass and then throws NullPointerException.
     */
    public boolean equals(Object o) {
        try {
            DB db = (DB)o;
            return db.getServer().equals(getServer()) && db.getName().equals(getName());
        } catch(ClassCastException e) {
            return false;
        }
    }

    public int hashCode() {
        return getName().hashCode();
    }
}
