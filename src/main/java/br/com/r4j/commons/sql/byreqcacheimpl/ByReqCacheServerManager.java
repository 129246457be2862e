/*
 * Reads database metadata over one JDBC connection on demand and keeps the results as internal
 * objects, each stored in a map under a dotted key and handed to callers inside a ByReqCache
 * wrapper that keeps only that key. InternalCachedDB calls getTables the first time its table list
 * is needed. The other loaders (getDBs, getFields, getFKs, getIndexes) follow the same pattern:
 * build internal objects from the metadata, register them in a map and return the wrappers. The
 * update and childCountChanged methods remove map entries and clear cached lists, so the objects
 * are fetched again on their next request.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.DBUtil;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.Server;
import br.com.r4j.commons.sql.ServerDescriptor;
import br.com.r4j.commons.sql.Table;
import br.com.r4j.commons.sql.util.DefaultServerManager;
import br.com.r4j.commons.sql.util.FKInfo;
import br.com.r4j.commons.sql.util.FieldInfo;
import br.com.r4j.commons.sql.util.IndexInfo;
import br.com.r4j.commons.sql.util.TableInfo;
import br.com.r4j.jdbc.ConnectionPool;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Server manager that loads metadata lazily and keeps the loaded DB, table, field, index and FK
 * objects in flat maps keyed by qualified name (db, db.table, db.table.name), as names such as
 * PRIMARY or id repeat across tables.
 */
public class ByReqCacheServerManager extends DefaultServerManager
{

    private static Log log = LogFactory.getLog(DefaultServerManager.class.getName());
    private DatabaseMetaData metaData = null;
    private ServerDescriptor desc = null;
    private InternalCachedServer srv = null;
    /**
     * Each map holds the internal cached objects; the ByReqCache wrappers handed to callers look
     * their target up here by qualified name on every call.
     */
    private HashMap mapDbs = new HashMap();
    private HashMap mapTables = new HashMap();
    private HashMap mapFields = new HashMap();
    private HashMap mapIndexes = new HashMap();
    private HashMap mapFks = new HashMap();

    /**
     * Builds a table key under its DB, e.g. DB "shop" and name "orders" give "shop.orders"; DB
     * entries themselves use the bare DB name.
     */
    static String getKey(DB db, String strName)
    {
        return db.getName() + "." + strName;
    }

    /**
     * Prefixes the table key to build the key of a field, index or FK, e.g. table orders in DB
     * shop with name "id" gives "shop.orders.id".
     */
    static String getKey(Table tbl, String strName)
    {
        return getKey(tbl.getDb(), tbl.getName()) + "." + strName;
    }

    /**
     * Each lookup takes the full dotted key, not a bare name, and returns null when nothing has
     * been loaded under that key or its entry was removed by a reset.
     */
    public Table getTable(String strName)
    {
        return (Table) mapTables.get(strName);
    }

    public Field getField(String strName)
    {
        return (Field) mapFields.get(strName);
    }

    public DB getDb(String strName)
    {
        return (DB) mapDbs.get(strName);
    }

    public Index getIndex(String strName)
    {
        return (Index) mapIndexes.get(strName);
    }

    public FK getFk(String strName)
    {
        return (FK) mapFks.get(strName);
    }

    /**
     * Takes one connection from the pool and keeps it for the life of the manager; getDBs reads
     * the metadata again from this same connection.
     */
    public ByReqCacheServerManager(String strServerName, ConnectionPool connPool, ServerDescriptor desc)
        throws SQLException
    {
        super(connPool, desc);
        srv = new InternalCachedServer(strServerName, this);
        conn = connPool.getConnection();
        metaData = conn.getMetaData();
        this.desc = desc;
    }

    public Server getServer()
    {
        return srv;
    }

    /**
     * Removes every DB the server currently lists from the DB map, which is keyed by bare name,
     * then has the server clear its cached DB list.
     */
    protected void childCountChanged(Server srv)
        throws SQLException
    {
        for (Iterator itDBs = srv.getDbs().iterator(); itDBs.hasNext();)
        {
            DBObject dbO = (DBObject) itDBs.next();
            mapDbs.remove(dbO.getName());
        }

        ((InternalCachedServer) srv).clearDbs();
    }

    /**
     * Resets all DBs on the server, not only this one, then looks this DB up again by name on the
     * server whose list was just cleared.
     */
    protected void dbUpdated(DB db)
        throws SQLException
    {
        childCountChanged(getServer());
        getServer().getDb(db.getName());
    }

    /**
     * Removes each of the DB's tables from the table map under its db.table key. It then clears
     * the table list of the internal DB stored under the DB name, so that DB must already be in
     * the map.
     */
    protected void childCountChanged(DB db)
        throws SQLException
    {
        for (Iterator itTables = db.getTables().iterator(); itTables.hasNext();)
        {
            DBObject dbO = (DBObject) itTables.next();
            mapTables.remove(getKey(db, dbO.getName()));
        }

        ((InternalCachedDB) mapDbs.get(db.getName())).clearTables();
    }

    /**
     * Reaches the owning DB through the cached table in the map, clears that DB's tables, then
     * asks the DB for the table by name so it is loaded again.
     */
    protected void tableUpdated(Table tbl)
        throws SQLException
    {
        DB dbTmp = getTable(getKey(tbl.getDb(), tbl.getName())).getDb();
        childCountChanged(dbTmp);
        dbTmp.getTable(tbl.getName());
    }

    /**
     * Removes the table's FKs, indexes and fields from the maps before clearing the table's own
     * lists, because the getters used here may load those lists if they are not cached yet; the
     * fields go last, as a loaded FK reaches its fields through the map.
     */
    protected void childCountChanged(Table tbl)
        throws SQLException
    {
        for (Iterator itFKs = tbl.getFks().iterator(); itFKs.hasNext();)
        {
            DBObject dbO = (DBObject) itFKs.next();
            mapFks.remove(getKey(tbl, dbO.getName()));
        }

        for (Iterator itIndexes = tbl.getIndexes().iterator(); itIndexes.hasNext();)
        {
            DBObject dbO = (DBObject) itIndexes.next();
            mapIndexes.remove(getKey(tbl, dbO.getName()));
        }

        for (Iterator itFields = tbl.getFields().iterator(); itFields.hasNext();)
        {
            DBObject dbO = (DBObject) itFields.next();
            mapFields.remove(getKey(tbl, dbO.getName()));
        }

        // The internal table must be in the map under its db.table key. All four of its cached
        // lists are cleared, including the PK list, which has no map of its own.
        InternalCachedTable tblInt = (InternalCachedTable) mapTables.get(getKey(tbl.getDb(), tbl.getName()));
        tblInt.clearFields();
        tblInt.clearPks();
        tblInt.clearFks();
        tblInt.clearIndexes();
    }

    /**
     * Only the owning table's fields are reset: each one is removed from the field map, the
     * table's field list is cleared, and the field is requested again by name. The field must be
     * in the map, because its table is reached through that entry.
     */
    protected void fieldUpdated(Field fld)
        throws SQLException
    {
        InternalCachedTable tblInt = (InternalCachedTable) getField(getKey(fld.getTable(), fld.getName())).getTable();

        for (Iterator itFields = tblInt.getFields().iterator(); itFields.hasNext();)
        {
            DBObject dbO = (DBObject) itFields.next();
            mapFields.remove(getKey(tblInt, dbO.getName()));
        }

        tblInt.clearFields();
        tblInt.getField(fld.getName());
    }

    /**
     * Each catalog row becomes one DB named by its first column. The internal DB goes into the map
     * under its bare name, and the returned list holds the wrappers in catalog order; no catalogs
     * gives an empty list.
     */
    protected List getDBs(Server srv)
        throws SQLException
    {
        ResultSet rs1 = null;
        try
        {
            // Metadata is read again from the kept connection on every call, and the later loaders
            // use this refreshed value.
            metaData = conn.getMetaData();
            java.util.List listDBs = new ArrayList();
            rs1 = metaData.getCatalogs();
            for (; rs1.next();)
            {
                String strDBName = rs1.getString(1);
                InternalCachedDB dbInt = new InternalCachedDB(srv, strDBName);
                ByReqCacheDB dbExt = new ByReqCacheDB(dbInt);
                mapDbs.put(dbInt.getName(), dbInt);
                listDBs.add(dbExt);
            }

            return listDBs;
        }
        finally
        {
            // Errors while closing the result set are ignored, so they cannot replace the list
            // being returned or an exception thrown by the loop.
            try
            {
                if (rs1 != null)
                    rs1.close();
            }
            catch (Throwable e) { }
        }
    }

    /**
     * Each table info found for the DB name becomes an internal table stored under db.table and a
     * wrapper in the returned list. If a name appears twice, the later map entry overwrites the
     * earlier one, but both wrappers stay in the list.
     */
    protected List getTables(DB db)
        throws SQLException
    {
        java.util.List listTables = new ArrayList();
        List listTableInfos = DBUtil.getTableInfosForDB(metaData, db.getName());
        for (Iterator it = listTableInfos.iterator(); it.hasNext();)
        {
            InternalCachedTable tableInt = new InternalCachedTable(db, (TableInfo)it.next());
            ByReqCacheTable tableExt = new ByReqCacheTable(tableInt);
            mapTables.put(getKey(db, tableInt.getName()), tableInt);
            listTables.add(tableExt);
        }

        return listTables;
    }

    /**
     * Field infos are looked up by the given DB name and the table name, using the descriptor kept
     * at construction. Each internal field is stored under db.table.field and its wrapper goes
     * into the result.
     */
    protected List getFields(String strDBName, Table tbl)
        throws SQLException
    {
        java.util.List listFields = new ArrayList();
        List listFieldInfos = DBUtil.getFieldInfosForTable(metaData, strDBName, tbl.getName(), desc);
        for (Iterator it = listFieldInfos.iterator(); it.hasNext();)
        {
            InternalCachedField fieldInt = new InternalCachedField(tbl, (FieldInfo)it.next());
            ByReqCacheField fieldExt = new ByReqCacheField(fieldInt);
            mapFields.put(getKey(tbl, fieldInt.getName()), fieldInt);
            listFields.add(fieldExt);
        }

        return listFields;
    }

    /**
     * Primary keys are returned just as DBUtil lists them, with no internal objects, wrappers or
     * map entries, so they cannot be reached through the lookup methods.
     */
    protected List getPKs(String strDBName, Table tbl)
        throws SQLException
    {
        return DBUtil.listPKsForTable(metaData, tbl);
    }

    /**
     * Builds one internal FK per info DBUtil reads for the table and keys it db.table.fkname, so
     * FKs with the same name in different tables stay apart.
     */
    protected List getFKs(String strDBName, Table tbl)
        throws SQLException
    {
        java.util.List listFKs = new ArrayList();
        List listFKInfos = DBUtil.getFKsForTable(metaData, tbl);
        for (Iterator it = listFKInfos.iterator(); it.hasNext();)
        {
            InternalCachedFK fkInt = new InternalCachedFK(tbl, (FKInfo)it.next());
            ByReqCacheFK fkExt = new ByReqCacheFK(fkInt);
            mapFks.put(getKey(tbl, fkInt.getName()), fkInt);
            listFKs.add(fkExt);
        }

        return listFKs;
    }

    /**
     * Indexes are registered in their own map, so an index and an FK with the same name in one
     * table do not overwrite each other.
     */
    protected List getIndexes(String strDBName, Table tbl)
        throws SQLException
    {
        java.util.List listIndexes = new ArrayList();
        List listIndexInfos = DBUtil.getIndexInfosForTable(metaData, tbl);
        for (Iterator it = listIndexInfos.iterator(); it.hasNext();)
        {
            InternalCachedIndex indexInt = new InternalCachedIndex(tbl, (IndexInfo)it.next());
            ByReqCacheIndex indexExt = new ByReqCacheIndex(indexInt);
            mapIndexes.put(getKey(tbl, indexInt.getName()), indexInt);
            listIndexes.add(indexExt);
        }

        return listIndexes;
    }
}
