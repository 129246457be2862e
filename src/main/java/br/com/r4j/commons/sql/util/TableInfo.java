/*
 * Holds the description of one table as plain data: its name, owning DB and lists of fields,
 * primary keys, foreign keys and indexes, all filled through setters. List getters return an empty
 * new list while nothing is set. The name-lookup methods build a name-keyed HashMap from the
 * matching list on first use, and each setter whose list has such a map clears it so the next
 * lookup rebuilds it.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableInfo implements Table,Serializable
{
	private static Log log = LogFactory.getLog( TableInfo.class.getName() );	
	private String			strName = "";
	private DB				db = null;
	private List			listFields = null;
	private HashMap			mapFieldName2Field = null;
	private List			listPKs = null;
	private List			listFKs = null;
	private HashMap			mapFKName2FK = null;
	private List			listIndexes = null;
	private HashMap			mapIndexName2Index = null;
	
    public TableInfo(){}
    
    public TableInfo(String strName){
        this.strName = strName;
    }
    
	public int getDbObjectType(){
		return DBObject.TABLE;
	}

	/**
	 * Always returns null; no server manager is held by this object.
	 */
	public ServerManager getServerManager() throws SQLException{
		return null;
	}

	public DB getDb(){
		return db;
	}
    
    public void setDb(DB db)
    {
        this.db = db;
    }

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in later calls but not
	 * in a name map that was already built; with no list set, each call returns a fresh empty list
	 * that is not kept.
	 */
	public List getFields() throws SQLException{
		if (listFields != null){
			return listFields;
		}

		return new ArrayList();
	}
    
    public void setFields(List listFields) throws SQLException{
        this.listFields = listFields;
        // Drops the name cache so getField rebuilds it from the new list; without this, lookups
        // would keep answering from the old fields.
        mapFieldName2Field = null;
    }
    
	/**
	 * The name map is built on the first call after setFields. If no field list is set yet,
	 * iterating it throws NullPointerException.
	 */
	public Field getField(String strFieldName) throws SQLException{
		if (mapFieldName2Field == null){
			mapFieldName2Field = new HashMap();
			Iterator itFields = listFields.iterator();

			while (itFields.hasNext()){
				Field fld = (Field) itFields.next();
				// If two fields share a name, the later one in the list replaces the earlier one
				// in the map.
				mapFieldName2Field.put(fld.getName(), fld);
			}
		}

		return (Field) mapFieldName2Field.get(strFieldName);
	}

	public List getPks() throws SQLException{
		if (listPKs != null){
			return listPKs;
		}

		return new ArrayList();
	}

    /**
     * No cache to clear here, because primary keys are only returned as a list.
     */
    public void setPKs(List listPKs) throws SQLException{
        this.listPKs = listPKs;
    }

	public List getFks() throws SQLException{
		if (listFKs != null){
			return listFKs;
		}

		return new ArrayList();
	}
    
     /**
      * Same lazy cache as getField, built again after setFKs; throws NullPointerException if no
      * FK list is set yet.
      */
     public FK getFk(String strId) throws SQLException
	{
		if (mapFKName2FK == null)
		{
			mapFKName2FK = new HashMap();
			Iterator itFKs = listFKs.iterator();
			while (itFKs.hasNext())
			{
				FK fk = (FK) itFKs.next();
				mapFKName2FK.put(fk.getName(), fk);
			}
		}
		return (FK) mapFKName2FK.get(strId);
	}

    public void setFKs(List listFKs) throws SQLException{
        this.listFKs = listFKs;
        mapFKName2FK = null;
    }

	public List getIndexes() throws SQLException{
		if (listIndexes != null){
			return listIndexes;
		}

		return new ArrayList();
	}

    /**
     * Same lazy cache as getField, built again after setIndexes; throws NullPointerException if
     * no index list is set yet.
     */
    public Index getIndex(String strId) throws SQLException
	{
		if (mapIndexName2Index == null)
		{
			mapIndexName2Index = new HashMap();
			Iterator itIndexes = listIndexes.iterator();
			while (itIndexes.hasNext())
			{
				Index idx = (Index) itIndexes.next();
				mapIndexName2Index.put(idx.getName(), idx);
			}
		}

		return (Index) mapIndexName2Index.get(strId);
	}
    
    public void setIndexes(List listIndexes) throws SQLException{
        this.listIndexes = listIndexes;
        mapIndexName2Index = null;
    }
    
	public String getName(){
		return strName;
	}

    public void setName(String strName)
    {
		this.strName = strName;
	}
    
	public String toString(){
		return getName();
	}
}
