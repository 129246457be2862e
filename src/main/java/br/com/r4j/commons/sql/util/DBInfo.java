/*
 * Holds an in-memory description of one database: its name, the server that owns it and its list
 * of tables, and runs no SQL itself. Lookups by name go through a map that getTable builds lazily
 * from the list, and setTables drops that map so the next lookup rebuilds it. getTables never
 * returns null, and getServerManager always returns null.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Server;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class DBInfo implements DB, Serializable
{
  public static Logger log = Logger.getLogger( DBInfo.class.getName());
  /***************************************************************************
   * Members
   * 
   ***************************************************************************
   */
  private Server myServer = null;
  /**
   * Left as the empty string only when the no-argument constructor is used and setName is never
   * called.
   */
  private String strName = ""; //The name of the db == database name usually

  //lists
  private List listTables = null;

	//maps
	private HashMap mapTableName2Table = null;

  /***************************************************************************
   * Constructors
   * 
   ***************************************************************************
   */
  public DBInfo(Server myServer, String strName)
  {
    this.strName = strName;
    this.myServer = myServer;
  }
  public DBInfo(String strName)
  {
    this.strName = strName;
  }
  public DBInfo()
  {
  }

  /***************************************************************************
   * Setters
   * 
   ***************************************************************************
   */

  public int getDbObjectType() 
  {
  	return DBObject.DB;
  }  

  public ServerManager getServerManager() throws SQLException
  {
    // No manager is reachable from this object, so callers must get one elsewhere.
    return null;
  }

  public String getName()
  {
    return this.strName;
  }
  
  public void setName(String strName)
  {
    this.strName = strName;
  }
  
  
  public void setTables(List listTables) throws SQLException
  {
    this.listTables = listTables;
    // Without this reset, getTable would keep answering from the map built for the previous list.
    this.mapTableName2Table = null;
  }

  /***************************************************************************
   * Getters
   * 
   ***************************************************************************
   */

  public List getTables() throws SQLException
  {
    if (this.listTables!=null)
    {
      return this.listTables;
    }
    // A new empty list is made on each call, so adding to it stores nothing in this object.
    return new ArrayList();
  }

  public Table getTable(String strTableName) throws SQLException
  {
    if (this.listTables==null)
    {
      // With no list set, every name gives null and no map is built.
      return null;
    }
    // The name-to-table map is built on the first lookup after setTables, from the list as it is
    // then.
    if (this.mapTableName2Table==null)
    {
			this.mapTableName2Table = new HashMap();
			Iterator itTables = this.listTables.iterator();
			while (itTables.hasNext())
      {
				Table tbl = (Table)itTables.next();
				// If two tables share a name, the later one in list order replaces the earlier, so
				// a list of tables a and b, both named x, makes getTable("x") return b.
				this.mapTableName2Table.put(tbl.getName(), tbl);
			}
		}
    // The match is exact on the key Table.getName() gave when the map was built, and an unknown
    // name gives null.
    return (Table)this.mapTableName2Table.get(strTableName);
  }
  
  public Server getServer() 
  {
    return myServer;
  }
  
  public void setserver(Server srv)
  {
    this.myServer = srv;
  }
  
  
  /***************************************************************************
   * toString implementation
   * 
   ***************************************************************************
   */

  public String toString()
  {
    // When no list was set this prints, for a database named sales, "sales:tables:null".
    return this.getName() + ":tables:" + this.listTables;
  }

  
}
