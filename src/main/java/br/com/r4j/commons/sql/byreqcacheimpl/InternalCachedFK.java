/*
 * Fixed FK record for one table, filled from an FKInfo when the manager loads a table's foreign
 * keys: its name, the local and remote fields, and the owning table. Equality is by table and
 * name, which matches how the manager keys FKs as db.table.fkname.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;
import br.com.r4j.commons.sql.util.FKInfo;

import java.io.Serializable;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class InternalCachedFK
    implements FK, Serializable
{

    public static Logger log = Logger.getLogger(InternalCachedFK.class.getName());
    private String strName = "";
    private Field fieldLocal = null;
    private Field fieldRemote = null;
    private Table tbl = null;

    public InternalCachedFK(Table tbl, FKInfo info)
    {
        strName = info.getName();
        fieldLocal = info.getFieldLocal();
        fieldRemote = info.getFieldRemote();
        this.tbl = tbl;
    }

    public int getDbObjectType()
    {
        return DBObject.FK;
    }

    public ServerManager getServerManager()
        throws SQLException
    {
        // Reaches the manager through the local field's table rather than the stored table, so the
        // local field and its table must be set.
        return getFieldLocal().getTable().getDb().getServer().getServerManager();
    }

    public String getName()
    {
        return strName;
    }

    public Field getFieldLocal()
    {
        return fieldLocal;
    }

    public Field getFieldRemote()
    {
        return fieldRemote;
    }

    public Table getTable()
    {
        return tbl;
    }

    public boolean equals(Object o)
    {
        try
        {
            FK fk = (FK) o;
            // Equal when the tables are equal and the names match, so FKs with the same name on
            // different tables stay distinct.
            return fk.getTable().equals(getTable()) && fk.getName().equals(getName());
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Name-only hash, consistent with equals because equal FKs share a name.
        return getName().hashCode();
    }
}
