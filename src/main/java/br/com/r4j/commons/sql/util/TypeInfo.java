/*
 * Bean holding one type entry read from XML: a native type name, a JDBC type name with optional
 * parameters, a dominant flag and an optional field manager, which XMLLoadableServerDescriptor
 * turns into type lookups.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.FieldManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TypeInfo
{
   protected static Log log = LogFactory.getLog(TypeInfo.class);

   private boolean dominant = false;

   private FieldManager fieldManager = null;
   private String strJDBCTypeName = null;
   private String strJDBCTypeParameters = "";
   private String strNativeType = null;

   /**
    * Takes a String so the XML attribute maps straight onto it; only "true", in any case, sets the
    * flag, and a null argument throws NullPointerException.
    */
   public void setDominant(String str)
   {
      dominant = str.toLowerCase().equals("true");
   }

   public String getDominant()
   {
      return dominant + "";
   }

   public boolean isDominant()
   {
      return dominant;
   }

   public FieldManager getFieldManager()
   {
      return fieldManager;
   }

   public void setFieldManager(FieldManager fldMan)
   {
      fieldManager = fldMan;
   }

   public String getNativeName()
   {
      return strNativeType;
   }

   public void setNativeName(String strNativeName)
   {
      strNativeType = strNativeName;
   }

   public String getJdbcName()
   {
      return strJDBCTypeName;
   }

   public void setJdbcName(String strJdbcName)
   {
      strJDBCTypeName = strJdbcName;
   }

   public String getJdbcParameters()
   {
      return strJDBCTypeParameters;
   }

   public void setJdbcParameters(String strJdbcParameters)
   {
      strJDBCTypeParameters = strJdbcParameters;
   }

   /**
    * Builds the registry key: name "DECIMAL" with parameters "10,2" gives "DECIMAL;10,2", while
    * the default empty parameters give just the name.
    */
   public String getJDBCTypeId()
   {
	  if (!strJDBCTypeParameters.equals("")){
	  	return strJDBCTypeName+";"+strJDBCTypeParameters;
      }
      
      return strJDBCTypeName;
  }
}
