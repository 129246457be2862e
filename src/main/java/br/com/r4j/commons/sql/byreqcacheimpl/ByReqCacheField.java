/*
 * Serializable handle for a table column that stores its name, a lookup key built from its table
 * and name, and the cache's server manager. Type, native type, size, precision, nullability,
 * default and owning table are read from the manager's entry for that key on each call, so they
 * reflect its state at that moment. The name is the only attribute held locally, and toString and
 * hashCode rely on it alone.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.JDBCType;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Referencia a um Field que guarda apenas o nome e delega as consultas
 * ao ByReqCacheServerManager.
 */
public class ByReqCacheField implements br.com.r4j.commons.sql.Field, Serializable 
{
    public static Logger log = Logger.getLogger(ByReqCacheField.class.getName());
    
    private ByReqCacheServerManager srvMan = null;
    private String name = null;
    private String key = null;
    private SQLException eInt = null;
    
    /**
     * ByReqCacheField construtor
     */
    public ByReqCacheField(InternalCachedField cachedObj) throws SQLException
    {
        name = cachedObj.getName();
        // The key combines table and name and is built once here. Every getter passes it to the
        // manager's getField.
        key = ByReqCacheServerManager.getKey(cachedObj.getTable(), name);
        try
        {
            srvMan = (ByReqCacheServerManager)cachedObj.getServerManager();
        } catch (SQLException e)
        {
            // A failed manager lookup leaves no handle: the error is kept, logged and rethrown to
            // the caller.
            eInt = e;
            log.error("ByReqCacheTable:error", eInt);
            throw eInt;
        }
    }
    
    public int getDbObjectType() 
    {
        // tipo de objeto: Field
        return DBObject.FIELD;
    }
    
    public ServerManager getServerManager() throws SQLException {
        return srvMan.getField(key).getServerManager();
    }

    public Table getTable() {
        return srvMan.getField(key).getTable();
    }

    public String getName() {
        return name;
    }

    public JDBCType getType() {
        return srvMan.getField(key).getType();
    }

    public String getNativeType() {
        return srvMan.getField(key).getNativeType();
    }

    public int getSize() {
        return srvMan.getField(key).getSize();
    }

    public int getPrecision() {
        return srvMan.getField(key).getPrecision();
    }

    public boolean getIsNullable() {
        return srvMan.getField(key).getIsNullable();
    }

    public Object getDefault() {
        return srvMan.getField(key).getDefault();
    }

    public String toString() {
        return name;
    }

    public boolean equals(Object o) 
    {
        try {
            Field fld = (Field)o;
            // Two fields are equal when their tables are equal and their names match. An object of
            // another type fails the cast and gives false.
            return fld.getTable().equals(getTable()) && fld.getName().equals(getName());
        } catch(ClassCastException e) {
            return false;
        }
    }

    /**
     * Hashing by name alone stays consistent with equals, because equal fields always share a
     * name. Same-named fields of different tables simply share a bucket.
     */
    public int hashCode()
    {
        return getName().hashCode();
    }
}
