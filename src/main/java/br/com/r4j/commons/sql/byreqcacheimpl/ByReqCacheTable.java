/*
 * Serializable handle for one table that stores only its name, its db.table key and the server
 * manager. It forwards each Table call to the internal table the manager currently holds under
 * that key. Because the target is looked up on every call, a handle a caller keeps reaches the new
 * internal object after a reload, as long as a table with that key is loaded again.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class ByReqCacheTable
    implements Table, Serializable
{

    public static Logger log = Logger.getLogger(ByReqCacheTable.class.getName());
    private ByReqCacheServerManager srvMan = null;
    private String name = null;
    private String key = null;
    /**
     * Holds the error raised while getting the manager; while it is set, each forwarding method
     * except getDb throws it again instead of looking the table up.
     */
    private SQLException eInt = null;

    /**
     * Only the name, its key (db.table) and the manager are kept, so later calls reach whatever
     * object the manager currently holds under that key. A failure to get the manager is logged and thrown on to
     * the caller, so no table is made without one.
     */
    public ByReqCacheTable(InternalCachedTable cachedObj)
        throws SQLException
    {
        name = cachedObj.getName();
        key = ByReqCacheServerManager.getKey(cachedObj.getDb(), name);
        try
        {
            srvMan = (ByReqCacheServerManager) cachedObj.getServerManager();
        }
        catch (SQLException e)
        {
            eInt = e;
            log.error("ByReqCacheTable:error", eInt);
            throw eInt;
        }
    }

    public int getDbObjectType()
    {
        return DBObject.TABLE;
    }

    /**
     * Returns the manager reported by the current internal table rather than the stored srvMan.
     */
    public ServerManager getServerManager()
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getServerManager();
    }

    public List getFields()
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getFields();
    }

    public List getPks()
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getPks();
    }

    public List getFks()
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getFks();
    }

    public FK getFk(String strFKName)
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getFk(strFKName);
    }

    public List getIndexes()
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getIndexes();
    }

    public Index getIndex(String strIndexName)
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getIndex(strIndexName);
    }

    public Field getField(String strFieldName)
        throws SQLException
    {
        if (eInt != null)
            throw eInt;
        else
            return srvMan.getTable(key).getField(strFieldName);
    }

    public String getName()
    {
        return name;
    }

    /**
     * Checks no stored error and returns the DB of the current internal table, so the key must be
     * present in the manager's table map.
     */
    public DB getDb()
    {
        return srvMan.getTable(key).getDb();
    }


    public String toString()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        try
        {
            Table tbl = (Table) o;
            // Equal when the DBs are equal and the names match, whatever Table class the other
            // object is; a non-Table gives false through the failed cast. Both sides resolve
            // getDb, so each needs a loaded table behind it.
            return tbl.getDb().equals(getDb()) && tbl.getName().equals(getName());
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Hashes the name only, which agrees with equals because equal tables have equal names.
        return getName().hashCode();
    }
}
