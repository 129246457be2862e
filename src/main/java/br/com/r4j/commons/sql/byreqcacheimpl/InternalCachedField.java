/*
 * Snapshot of one column's metadata, copied from a FieldInfo or any other Field when the manager
 * loads a table's fields, together with the table it belongs to. The values do not change after
 * construction; a reload creates new objects that replace the map entries.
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

public class InternalCachedField implements Field, Serializable
{

    public static Logger log = Logger.getLogger(InternalCachedField.class.getName());
    private Table myTable = null;
    private String strName = "";
    private JDBCType type = null;
    private String strNativeType = null;
    private int size = -1;
    private int precision = -1;
    private boolean bIsNullable = false;
    private Object oDefault = null;

    /**
     * Reads every value from the source once; size and precision start at -1 only until these
     * assignments overwrite them.
     */
    public InternalCachedField(Table myTable, Field info)
    {
        this.myTable = myTable;
        strName = info.getName();
        type = info.getType();
        strNativeType = info.getNativeType();
        size = info.getSize();
        precision = info.getPrecision();
        bIsNullable = info.getIsNullable();
        oDefault = info.getDefault();
    }

    public int getDbObjectType()
    {
        return DBObject.FIELD;
    }

    public ServerManager getServerManager()
        throws SQLException
    {
        // Walks from the table to its DB and server to reach the manager, so the table, its DB and
        // the server must all be set.
        return getTable().getDb().getServer().getServerManager();
    }

    public Table getTable()
    {
        return myTable;
    }

    public String getName()
    {
        return strName;
    }

    public JDBCType getType()
    {
        return type;
    }

    public String getNativeType()
    {
        return strNativeType;
    }

    public int getSize()
    {
        return size;
    }

    public int getPrecision()
    {
        return precision;
    }

    public boolean getIsNullable()
    {
        return bIsNullable;
    }

    public Object getDefault()
    {
        return oDefault;
    }

    public String toString()
    {
        // Renders as table.field, e.g. orders.id, without the DB name.
        return (new StringBuffer()).append(myTable.getName()).append(".").append(getName()).toString();
    }

    public boolean equals(Object o)
    {
        try
        {
            Field fld = (Field) o;
            // Equal when the tables are equal and the names match, so same-named columns in
            // different tables stay distinct, as with the manager's db.table.field keys.
            return fld.getTable().equals(getTable()) && fld.getName().equals(getName());
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Name-only hash, consistent with equals because equal fields share a name.
        return getName().hashCode();
    }
}
