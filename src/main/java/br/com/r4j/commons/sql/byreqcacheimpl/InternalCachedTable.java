package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;
import br.com.r4j.commons.sql.util.TableInfo;

/**
 * Table node whose fields, primary keys, foreign keys and indexes are each fetched lazily and
 * separately from the ByReqCacheServerManager and cached until the matching clear method is
 * called.
 */
public class InternalCachedTable implements Table, java.io.Serializable {

	public static org.apache.log4j.Logger log =
		org
			.apache
			.log4j
			.Logger
			.getLogger(InternalCachedTable.class.getName());

	private DB myDB = null;
	private String strName = "";
	private java.util.List listFields = null;
	private java.util.List listPKs = null;
	private java.util.List listFKs = null;
	private java.util.List listIndexes = null;
	private java.util.HashMap mapFieldName2Field = null;
	private java.util.HashMap mapFKName2FK = null;
	private java.util.HashMap mapIndexName2Index = null;

	public InternalCachedTable(DB db, TableInfo tblInfo) {
		mapFieldName2Field = new java.util.HashMap();
		mapFKName2FK = new java.util.HashMap();
		mapIndexName2Index = new java.util.HashMap();
		myDB = db;
		strName = tblInfo.getName();
		log.debug("InternalCachedTable:strName = " + strName);
	}

	/**
	 * Like the server map, this map is cleared first, so after clearFields and a reload, names no
	 * longer returned resolve to null.
	 */
	private void populateFieldMap() {
		mapFieldName2Field.clear();
		java.util.Iterator itFields = listFields.iterator();
		while (itFields.hasNext()) {
			Field fld = (Field) itFields.next();
			mapFieldName2Field.put(fld.getName(), fld);
		}
	}

	/**
	 * Cleared before refilling as well, so FKs dropped since the last load are not returned by
	 * getFk.
	 */
	private void populateFKMap() {
		mapFKName2FK.clear();
		java.util.Iterator itFKs = listFKs.iterator();
		while (itFKs.hasNext()) {
			FK fk = (FK) itFKs.next();
			mapFKName2FK.put(fk.getName(), fk);
		}
	}

	/**
	 * Cleared before refilling as well, so an index removed since the last load is not returned
	 * by getIndex.
	 */
	private void populateIndexMap() {
		mapIndexName2Index.clear();
		java.util.Iterator itIndexes = listIndexes.iterator();
		while (itIndexes.hasNext()) {
			Index idx = (Index) itIndexes.next();
			mapIndexName2Index.put(idx.getName(), idx);
		}
	}

	public int getDbObjectType() {
		
		return DBObject.TABLE;
	}

	/**
	 * Resolves the manager through the database and its server on every call, so the table holds
	 * no manager reference of its own.
	 */
	public ServerManager getServerManager() throws java.sql.SQLException {
		return getDb().getServer().getServerManager();
	}

	public java.util.List getFields() throws java.sql.SQLException {
		if (listFields == null) {
			//Está no momento de obter a relacao de campos disponiveis
			//em cache, consultar no servermanager
			listFields =
				((ByReqCacheServerManager) getServerManager()).getFields(
					myDB.getName(),
					this);
			populateFieldMap();
		}
		return listFields;
	}

	/**
	 * Fields are loaded before the primary keys, presumably so key entries can refer to already
	 * cached Field objects; no name map is kept for primary keys.
	 */
	public java.util.List getPks() throws java.sql.SQLException {
		if (listFields == null) {
			//Está no momento de obter a relacao de campos disponiveis
			//em cache, consultar no servermanager
			listFields =
				((ByReqCacheServerManager) getServerManager()).getFields(
					myDB.getName(),
					this);
			populateFieldMap();
		}
		if (listPKs == null) {
			//Está no momento de obter a relacao de chaves primarias disponiveis
			//em cache, consultar no servermanager
			listPKs =
				((ByReqCacheServerManager) getServerManager()).getPKs(
					myDB.getName(),
					this);
		}
		return listPKs;
	}

	/**
	 * Fields are loaded first here as well, before the foreign key list.
	 */
	public java.util.List getFks() throws java.sql.SQLException {
		if (listFields == null) {
			//Está no momento de obter a relacao de campos disponiveis
			//em cache, consultar no servermanager
			listFields =
				((ByReqCacheServerManager) getServerManager()).getFields(
					myDB.getName(),
					this);
			populateFieldMap();
		}
		if (listFKs == null) {
			//Está no momento de obter a relacao de chaves estrangeiras disponiveis
			//em cache, consultar no servermanager
			listFKs =
				((ByReqCacheServerManager) getServerManager()).getFKs(
					myDB.getName(),
					this);
			populateFKMap();
		}
		return listFKs;
	}

	/**
	 * Looks up by FK name in the map; returns null when no FK has that name.
	 */
	public FK getFk(String strFKName) throws java.sql.SQLException {
		if (listFKs == null) {
			//Está no momento de obter a relacao de chaves estrangeiras disponiveis
			//em cache, consultar no servermanager
			listFKs =
				((ByReqCacheServerManager) getServerManager()).getFKs(
					myDB.getName(),
					this);
			populateFKMap();
		}
		return (FK) mapFKName2FK.get(strFKName);
	}

	public java.util.List getIndexes() throws java.sql.SQLException {
		log.debug("getIndexes():listIndexes = " + listIndexes);
		// Fields are loaded before indexes, matching getPks and getFks.
		if (listFields == null) {
			//Está no momento de obter a relacao de campos disponiveis
			//em cache, consultar no servermanager
			listFields =
				((ByReqCacheServerManager) getServerManager()).getFields(
					myDB.getName(),
					this);
			populateFieldMap();
		}
		if (listIndexes == null) {
			//Está no momento de obter a relacao de indices disponiveis
			//em cache, consultar no servermanager
			listIndexes =
				((ByReqCacheServerManager) getServerManager()).getIndexes(
					myDB.getName(),
					this);
			log.debug("getIndexes():recharged:listIndexes = " + listIndexes);
			populateIndexMap();
		}
		return listIndexes;
	}

	public Index getIndex(String strIndexName) throws java.sql.SQLException {
		log.debug("getIndex:this.getName() = " + this.getName());
		log.debug("getIndex:this = " + this);
		log.debug("getIndex():listIndexes = " + listIndexes);
		if (listIndexes == null) {
			//Está no momento de obter a relacao de indices disponiveis
			//em cache, consultar no servermanager
			listIndexes =
				((ByReqCacheServerManager) getServerManager()).getIndexes(
					myDB.getName(),
					this);
			log.debug("getIndexes():recharged:listIndexes = " + listIndexes );
			populateIndexMap();
		}
		log.debug("getIndex():listIndexes = " + listIndexes);
		log.debug("getIndex():mapIndexName2Index = " + mapIndexName2Index );
		// Returns null when no index has that name.
		return (Index) mapIndexName2Index.get(strIndexName);
	}

	public Field getField(String strFieldName) throws java.sql.SQLException {
		if (listFields == null) {
			//Está no momento de obter a relacao de campos disponiveis
			//em cache, consultar no servermanager
			listFields =
				((ByReqCacheServerManager) getServerManager()).getFields(
					myDB.getName(),
					this);
			populateFieldMap();
		}
		// Returns null when no field has that name.
		return (Field) mapFieldName2Field.get(strFieldName);
	}

	public String getName() {
		return strName;
	}

	public DB getDb() {
		return myDB;
	}

	public String toString() {
		return myDB.getName() + "." + getName();
	}

	public void clearIndexes() {
		log.debug("clearIndexes:this.getName() = " + this.getName());
		log.debug("clearIndexes:this = " + this);
		listIndexes = null;
	}

	public void clearFks() {
		listFKs = null;
	}

	public void clearPks() {
		listPKs = null;
	}

	public void clearFields() {
		listFields = null;
	}

	/**
	 * Two tables are equal when their databases are equal and their names match; any non-Table
	 * argument yields false through the caught cast failure.
	 */
	public boolean equals(Object o) {
		try {
			final Table tbl = (Table) o;
			return tbl.getDb().equals(this.getDb())
				&& tbl.getName().equals(this.getName());
		} catch (ClassCastException e) {
			return false;
		}
	}

	public int hashCode() {
		return getName().hashCode();
	}

}
