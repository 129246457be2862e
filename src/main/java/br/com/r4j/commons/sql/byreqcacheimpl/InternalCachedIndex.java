/*
 * Snapshot of one index copied from an Index source, an IndexInfo when loaded by the manager,
 * together with its table. The indexed-field list is kept as the reference the source's getter
 * returned and is handed out unchanged. Equality by table and name matches the manager's
 * db.table.index keys.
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

public class InternalCachedIndex
    implements Index, Serializable
{

    public static Logger log = Logger.getLogger(InternalCachedIndex.class.getName());
    private List listFieldsIndexed = null;
    private String strName = "";
    private boolean bUnique = false;
    private int type = 0;
    private int cardinality = 0;
    private boolean bAscendant = false;
    private int pages = 0;
    private Table tbl = null;

    public InternalCachedIndex(Table tbl, Index idx)
    {
        strName = idx.getName();
        listFieldsIndexed = idx.getIndexedFields();
        bUnique = idx.isUnique();
        type = idx.getType();
        cardinality = idx.getCardinality();
        bAscendant = idx.isAscendant();
        pages = idx.getPages();
        this.tbl = tbl;
    }

    public int getDbObjectType()
    {
        return DBObject.INDEX;
    }

    public ServerManager getServerManager()
        throws SQLException
    {
        // Without a table there is no path to a server, so null is returned instead of a manager.
        if (tbl != null)
            return tbl.getDb().getServer().getServerManager();
        else
            return null;
    }

    public String getName()
    {
        return strName;
    }

    public List getIndexedFields()
    {
        return listFieldsIndexed;
    }

    public boolean isUnique()
    {
        return bUnique;
    }

    public boolean isAscendant()
    {
        return bAscendant;
    }

    public int getType()
    {
        return type;
    }

    public int getCardinality()
    {
        return cardinality;
    }

    public int getPages()
    {
        return pages;
    }

    public Table getTable()
    {
        return tbl;
    }

    public boolean equals(Object o)
    {
        try
        {
            Index idx = (Index) o;
            // Equal when the tables are equal and the names match, so an index name that repeats
            // across tables, such as PRIMARY, stays apart.
            return idx.getTable().equals(getTable()) && idx.getName().equals(getName());
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Name-only hash, consistent with equals because equal indexes share a name.
        return getName().hashCode();
    }
}
