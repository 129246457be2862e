/*
 * Serializable handle for a foreign key that stores its name, a lookup key built from its table
 * and name, and the cache's server manager. Every other query fetches the manager's current entry
 * for that key, so results follow what the manager holds at call time. Equality compares the table
 * and the name, while the hash uses the name alone, so equal handles always hash alike.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Referencia a uma FK que guarda apenas o nome e delega as consultas
 * ao ByReqCacheServerManager.
 */
public class ByReqCacheFK implements FK, Serializable 
{
    public static Logger log = Logger.getLogger(ByReqCacheFK.class.getName());
    
    private ByReqCacheServerManager srvMan = null;
    private String name = null;
    private String key = null;
    private SQLException eInt = null;
    
    /**
     * ByReqCacheFK construtor
     */
    public ByReqCacheFK(InternalCachedFK cachedObj) throws SQLException
    {
        name = cachedObj.getName();
        // The key is computed once from the table given at construction and reused by every later
        // lookup.
        key = ByReqCacheServerManager.getKey(cachedObj.getTable(), name);
        try
        {
            srvMan = (ByReqCacheServerManager)cachedObj.getServerManager();
        } catch (SQLException e)
        {
            // If the manager cannot be obtained, the error is stored, logged and rethrown, so no
            // handle is created.
            eInt = e;
            log.error("ByReqCacheTable:error", eInt);
            throw eInt;
        }
    }
    
    public int getDbObjectType() 
    {
        // tipo de objeto: FK
        return DBObject.FK;
    }
    
    public ServerManager getServerManager() throws SQLException 
    {
        return srvMan.getFk(key).getServerManager();
    }

    public String getName() {
        return name;
    }

    public Field getFieldLocal() {
        return srvMan.getFk(key).getFieldLocal();
    }

    public Field getFieldRemote() {
        return srvMan.getFk(key).getFieldRemote();
    }

    public Table getTable() {
        return srvMan.getFk(key).getTable();
    }

    public boolean equals(Object o) {
        try {
            FK fk = (FK)o;
            // An object that is not an FK fails the cast and yields false.
            return fk.getTable().equals(getTable()) && fk.getName().equals(getName());
        } catch(ClassCastException e) {
            return false;
        }
    }

    public int hashCode() {
        return getName().hashCode();
    }
}
