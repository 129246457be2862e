package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Server;
import br.com.r4j.commons.sql.ServerManager;

/**
 * Server node whose database list is loaded lazily from the owning ByReqCacheServerManager on
 * first access and kept until clearDbs is called.
 */
public class InternalCachedServer implements Server, java.io.Serializable {

	public static org.apache.log4j.Logger log =
		org
			.apache
			.log4j
			.Logger
			.getLogger(InternalCachedServer.class.getName());

	private String strName = "";
	private java.util.List listDBs = null;
	private java.util.HashMap mapDBName2DB = null;
	private ServerManager srvMan = null;

	public int getDbObjectType() {
		
		return DBObject.SERVER;
	}
	
	public InternalCachedServer(String strName, ServerManager srvMan) {
		this.strName = strName;
		this.srvMan = srvMan;
		mapDBName2DB = new java.util.HashMap();
	}

	public ServerManager getServerManager() throws java.sql.SQLException {
		return srvMan;
	}

	public void setServerManager(ServerManager srvMan) {
		this.srvMan = srvMan;
	}

	/**
	 * Clears the map before refilling so names from a previous load do not survive a reload; a
	 * later database with a duplicate name replaces the earlier one.
	 */
	private void populateDBMap() {
		java.util.Iterator itDBs = listDBs.iterator();
		mapDBName2DB.clear();
		while (itDBs.hasNext()) {
			DB db = (DB) itDBs.next();
			mapDBName2DB.put(db.getName(), db);
		}
	}

	public String getName() {
		return strName;
	}

	public java.util.List getDbs() throws java.sql.SQLException {
		if (listDBs == null) {
			//Está no momento de obter a relacao de databases disponiveis
			//em cache, consultar no servermanager
			listDBs = ((ByReqCacheServerManager) getServerManager()).getDBs(this);
			populateDBMap();
		}
		return listDBs;
	}

	public DB getDb(String strDBName) throws java.sql.SQLException {
		if (listDBs == null) {
			//Está no momento de obter a relacao de databases disponiveis
			//em cache, consultar no servermanager
			listDBs = ((ByReqCacheServerManager) getServerManager()).getDBs(this);
			populateDBMap();
		}
		// Returns null when no database has that name.
		return (DB) mapDBName2DB.get(strDBName);
	}

	//Força a recarga da lista de bases no próximo acesso
	public void clearDbs() {
		listDBs = null;
	}
}
