/*
 * Serializable handle for a table index that stores its name, a lookup key from its table and
 * name, and the cache's server manager. Indexed fields, uniqueness, sort order, type, cardinality,
 * page count and owning table are fetched from the manager's entry for that key on each call, so
 * they follow the manager's state at call time. Equality uses table and name, and the hash uses
 * the name.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Referencia a um Index que guarda apenas o nome e delega as consultas
 * ao ByReqCacheServerManager.
 */
public class ByReqCacheIndex implements Index, Serializable 
{
    public static Logger log = Logger.getLogger(ByReqCacheIndex.class.getName());
    
    private ByReqCacheServerManager srvMan = null;
    private String name = null;
    private String key = null;
    private SQLException eInt = null;
    
    /**
     * ByReqCacheIndex construtor
     */
    public ByReqCacheIndex(InternalCachedIndex cachedObj) throws SQLException
    {
        name = cachedObj.getName();
        // The key is derived once from the table passed in and the index name. All later getters
        // depend on it through getIndex.
        key = ByReqCacheServerManager.getKey(cachedObj.getTable(), name);
        try
        {
            srvMan = (ByReqCacheServerManager)cachedObj.getServerManager();
        } catch (SQLException e)
        {
            // When the manager cannot be reached, the error is logged and rethrown, so
            // construction fails instead of leaving a handle with no manager.
            eInt = e;
            log.error("ByReqCacheTable:error", eInt);
            throw eInt;
        }
    }
    
    public int getDbObjectType() 
    {
        // tipo de objeto: Index
        return DBObject.INDEX;
    }
    
    public ServerManager getServerManager() throws SQLException {
        return srvMan.getIndex(key).getServerManager();
    }

    public String getName() {
        return name;
    }

    public List getIndexedFields() {
        return srvMan.getIndex(key).getIndexedFields();
    }

    public boolean isUnique() {
        return srvMan.getIndex(key).isUnique();
    }

    public boolean isAscendant() {
        return srvMan.getIndex(key).isAscendant();
    }

    public int getType() {
        return srvMan.getIndex(key).getType();
    }

    public int getCardinality() {
        return srvMan.getIndex(key).getCardinality();
    }

    public int getPages() {
        return srvMan.getIndex(key).getPages();
    }

    public Table getTable() {
        return srvMan.getIndex(key).getTable();
    }

    public boolean equals(Object o) {
        try {
            Index idx = (Index)o;
            // Anything that is not an Index fails the cast and compares as unequal.
            return idx.getTable().equals(getTable()) && idx.getName().equals(getName());
        } catch(ClassCastException e) {
            return false;
        }
    }

    /**
     * Name-only hashing matches equals, since equal indexes always share a name.
     */
    public int hashCode() {
        return getName().hashCode();
    }
}
