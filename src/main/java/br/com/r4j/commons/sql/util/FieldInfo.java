/*
 * Describes one table column as plain data: name, JDBC type, native type name, size, precision,
 * nullability, default value and owning table. No SQL is run here; DefaultServerManager picks a
 * field manager from getType() and passes the whole object to it to build create, update and
 * delete statements. Size and precision stay at -1 unless the seven-argument constructor or a
 * setter sets them, and the owning table stays null until setTable is called. The native type is
 * copied from the JDBC type only by the two-argument constructor; setType leaves it unchanged.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.JDBCType;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FieldInfo implements Field, Serializable
{
  private static Log log = LogFactory.getLog(FieldInfo.class.getName());
  /***************************************************************************
   * Members
   * 
   ***************************************************************************
   */
  private String strName = ""; //The name of the field
  private JDBCType type = null;
  private String strNativeType = null;
  /**
   * -1 is what the two-argument and no-argument constructors leave, so code reading size must
   * treat -1 as not given.
   */
  private int size = -1;
  private int precision = -1;
  /**
   * Fields built without the seven-argument constructor are reported as not nullable until
   * setIsNullable(true) is called.
   */
  private boolean bIsNullable = false;
  private Object oDefault = null;
  /**
   * No constructor sets the table, so getTable returns null until setTable is called.
   */
  private Table tbl = null;

  
  /***************************************************************************
   * Constructors
   * 
   ***************************************************************************
   */
  public FieldInfo()
  {
  }
  public FieldInfo(String strName, JDBCType type)
  {
    this.strName = strName;
    this.type = type;
    // The native name comes from type.getType(), so passing a null type here throws
    // NullPointerException.
    this.strNativeType = type.getType();
  }
  public FieldInfo(String strName, JDBCType type, String nativeType, int size, int precision, boolean bIsNullable, Object oDefault)
  {
    this.strName = strName;
    this.type = type;
    // The native name is taken as given and is not checked against type.getType().
    this.strNativeType = nativeType;
    this.size = size;
    this.precision = precision;
    this.bIsNullable = bIsNullable;
    this.oDefault = oDefault;
  }
  /***************************************************************************
   * Setters
   * 
   ***************************************************************************
   */
  public int getDbObjectType() 
  {
  	return DBObject.FIELD;
  }

  public ServerManager getServerManager() throws SQLException 
  {
    // Always null, so code that needs a manager must get it from elsewhere.
    return null;
  }


  public Table getTable() 
  {
    return this.tbl;
  }

  public void setTable(Table tbl) 
  {
    this.tbl = tbl;
  }
  
  public String getName() 
  {
    return this.strName;
  }
  
  public void setName(String strName)
  {
    this.strName = strName;
  }

  public JDBCType getType()
  {
    return this.type;
  }
  
  public void setType(JDBCType type)
  {
    // The native type name is not updated, so after this it can still name the previous type.
    this.type = type;
  }

  public String getNativeType()
  {
    return this.strNativeType;
  }
  
  public void setNativeType(String NativeType)
  {
    this.strNativeType = NativeType;
  }
  
  public int getSize()
  {
    return this.size;
  }
  
  public int getPrecision()
  {
    return this.precision;
  }
  
  public boolean getIsNullable()
  {
    return this.bIsNullable;
  }
  
  public Object getDefault()
  {
    return this.oDefault;
  }
  
  public void setSize(int size)
  {
    this.size = size;
  }
  
  public void setPrecision(int precision)
  {
    this.precision = precision;
  }
  
  public void setIsNullable(boolean isNullable)
  {
    this.bIsNullable = isNullable;
  }
  
  public void setDefault(Object oDefault)
  {
    this.oDefault = oDefault;
  }
  

  /***************************************************************************
   * toString implementation
   * 
   ***************************************************************************
   */
  public String toString()
  {
    // Only the name is printed, so two fields of different types with the same name print alike.
    return getName();
  }

}
