/*
 * Holds one foreign key as plain data: its name, the local field, the remote field it points to
 * and the table it belongs to. No SQL is run here; DefaultServerManager.createFK builds one with
 * the four-argument constructor and passes it to the FK manager to produce the create statement.
 * Nothing checks that the local field belongs to the given table.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class FKInfo implements FK, Serializable
{
  public static Logger log = Logger.getLogger( FKInfo.class.getName());
  /***************************************************************************
   * Members
   * 
   ***************************************************************************
   */
  private String strName = ""; //The name of the FK
  private Field fieldLocal = null; //The local field
  private Field fieldRemote = null; //The remote field
  private Table tbl = null; //This is the table this FK belongs to
  
  /***************************************************************************
   * Constructors
   * 
   ***************************************************************************
   */
  public FKInfo()
  {
  }
  /**
   * Argument order is name, local field, remote field, table; swapping the two fields would make
   * the key point the other way.
   */
  public FKInfo(String strName, Field fieldLocal, Field fieldRemote, Table tbl)
  {
    this.strName = strName;
    this.fieldLocal = fieldLocal;
    this.fieldRemote = fieldRemote;
    this.tbl = tbl;
  }

  /***************************************************************************
   * Setters/Getters
   * 
   ***************************************************************************
   */

	public int getDbObjectType() 
	{
		// Marks this object as a foreign key for code that switches on the DBObject type.
		return DBObject.FK;
	}
	
	public Table getTable() 
  {
    return this.tbl;
  }

  public void setTable(Table tbl) 
  {
    this.tbl = tbl;
  }
	
  
  public ServerManager getServerManager() throws SQLException 
  {
    // Always null, so code that needs a manager must take it from elsewhere, not from the key.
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

  
  public Field getFieldLocal()
  {
    return this.fieldLocal;
  }
  
  public Field getFieldRemote()
  {
    return this.fieldRemote;
  }

  public void setFieldLocal(Field fieldLocal)
  {
    this.fieldLocal = fieldLocal;
  }
  
  public void setFieldRemote(Field fieldRemote)
  {
    this.fieldRemote = fieldRemote;
  }

}
