/*
 * Cached form of one database that keeps its name and server. It loads its table list from the
 * ByReqCacheServerManager on the first getTables or getTable call and indexes the tables by name.
 * clearTables drops the list, so the next call loads it again and rebuilds the index.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Server;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class InternalCachedDB
    implements DB, Serializable
{

    public static Logger log = Logger.getLogger(InternalCachedDB.class.getName());
    private Server myServer = null;
    private String strName = "";
    private List listTables = null;
    /**
     * Name-to-table index built from listTables; it is only meaningful while listTables is
     * non-null.
     */
    private HashMap mapTableName2Table = null;

    public InternalCachedDB(Server myServer, String strName)
    {
        this.strName = strName;
        mapTableName2Table = new HashMap();
        this.myServer = myServer;
    }

    /**
     * Clears the index before refilling it so tables missing from the new list are not kept; when
     * a name repeats, the later table wins.
     */
    private void populateTableMap()
    {
        Iterator itTables = listTables.iterator();
        mapTableName2Table.clear();
        for (; itTables.hasNext();)
        {
            Table tbl = (Table) itTables.next();
            mapTableName2Table.put(tbl.getName(), tbl);
        }

    }

    public int getDbObjectType()
    {
        return DBObject.DB;
    }

    public ServerManager getServerManager()
        throws SQLException
    {
        return getServer().getServerManager();
    }

    public String getName()
    {
        return strName;
    }

    public List getTables()
        throws SQLException
    {
        if (listTables == null)
        {
            // The manager is reached through the server and must be a ByReqCacheServerManager; the
            // list holds the wrapper tables it returns.
            listTables = ((ByReqCacheServerManager)getServerManager()).getTables(this);
            populateTableMap();
        }
        return listTables;
    }

    public Table getTable(String strTableName)
        throws SQLException
    {
        if (listTables == null)
        {
            listTables = ((ByReqCacheServerManager)getServerManager()).getTables(this);
            populateTableMap();
        }
        // Returns null for a name that is not in the loaded list.
        return (Table) mapTableName2Table.get(strTableName);
    }

    public Server getServer()
    {
        return myServer;
    }


    public String toString()
    {
        // Prints null for the tables while the list is unloaded or cleared.
        return (new StringBuffer()).append(getName()).append(":tables:").append(listTables).toString();
    }

    public void clearTables()
    {
        listTables = null;
    }

    public boolean equals(Object o)
    {
        try
        {
            DB db = (DB) o;
            // Equality needs both the server and the name to match; hashCode uses only the name,
            // which stays consistent with it.
            return db.getServer().equals(getServer()) && db.getName().equals(getName());
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }

    public int hashCode()
    {
        return getName().hashCode();
    }
}
