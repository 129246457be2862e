/*
 * Describes a server from an XML file and falls back to another ServerDescriptor for anything the
 * file leaves out. The file is parsed twice with Commons Digester. The first pass turns type
 * entries into TypeInfo beans and fills the native/JDBC maps and per-type field managers. The
 * second pass hands manager elements and serverType to this object's setters. JDBC types that the
 * file adds are also registered in the shared StandardJDBTTYpes singleton.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DBManager;
import br.com.r4j.commons.sql.FKManager;
import br.com.r4j.commons.sql.FieldManager;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.IndexManager;
import br.com.r4j.commons.sql.JDBCType;
import br.com.r4j.commons.sql.ServerDescriptor;
import br.com.r4j.commons.sql.TableManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

public class XMLLoadableServerDescriptor implements ServerDescriptor
{

   private static Log log = LogFactory.getLog(XMLLoadableServerDescriptor.class.getName());
   private HashMap mapType2FieldManager = new HashMap();
   private HashMap mapIndexType2IndexManager = new HashMap();
   private HashMap mapJDBCType2NativeType = new HashMap();
   private HashMap mapNativeType2JDBCType = new HashMap();
   private ServerDescriptor stdDesc = null;
   private TableManager tableManager = null;
   private DBManager dBManager = null;
   private FKManager fKManager = null;
   private IndexManager idxManager = null;
   private String strServerType = null;

   /**
    * stdDesc must not be null, since its managers are read at once and later lookups delegate to
    * it. Read and parse errors are logged, not thrown, so the descriptor keeps whatever was loaded
    * before the failure.
    */
   public XMLLoadableServerDescriptor(String strFilePath, ServerDescriptor stdDesc)
   {
      this.stdDesc = stdDesc;
      // Defaults are copied from stdDesc before the file is read, so the manager setters called
      // while it loads replace them, and a file that cannot be read keeps them.
      tableManager = stdDesc.getTableManager();
      dBManager = stdDesc.getDBManager();
      fKManager = stdDesc.getFKManager();

      try
      {
         loadXMLInfo(strFilePath);
      }
      catch (IOException e)
      {
         log.error("error loading " + strFilePath, e);
      }
      catch (SAXException e)
      {
         log.error("error loading " + strFilePath, e);
      }
   }

   private void loadXMLInfo(String strFilePath)
      throws IOException, SAXException
   {
      log.debug("loadXMLInfo:strFilePath = " + strFilePath);

      Digester digester = null;
      boolean validating = false;
      digester = new Digester();
      digester.setNamespaceAware(true);
      digester.setValidating(validating);
      digester.setUseContextClassLoader(true);

      // First pass: each type element makes a TypeInfo. Its jdbc and native child elements create
      // no object, so their attributes set properties on that TypeInfo, which is still on top of
      // the stack.
      digester.addObjectCreate("serverDescription/types/type", TypeInfo.class);
      digester.addSetProperties("serverDescription/types/type", "dominant", "dominant");

      digester.addSetProperties("serverDescription/types/type/jdbc", "name", "jdbcName");
      digester.addSetProperties("serverDescription/types/type/jdbc", "parameters", "jdbcParameters");
      digester.addSetProperties("serverDescription/types/type/native", "name", "nativeName");

      // A class attribute, if present, names the field manager class to build instead of
      // SimpleFieldManager; other attributes become its bean properties, and the finished manager
      // goes to TypeInfo.setFieldManager.
      digester.addObjectCreate(
          "serverDescription/types/type/fieldManager",
          "class",
          SimpleFieldManager.class);
      digester.addSetProperties("serverDescription/types/type/fieldManager");
      digester.addSetNext(
          "serverDescription/types/type/fieldManager",
          "setFieldManager");

      // Each finished TypeInfo is added to the list pushed below as the root object, which is how
      // the results leave the parse.
      digester.addSetNext("serverDescription/types/type", "add");

      ArrayList listTypeInfos = new ArrayList();
      digester.push(listTypeInfos);

      digester.parse(new File(strFilePath));

      for (Iterator itTypeInfos = listTypeInfos.iterator(); itTypeInfos.hasNext();)
      {
         TypeInfo typeInfo = (TypeInfo) itTypeInfos.next();

         // Entries with the same name and parameters resolve to one registered JDBCType object,
         // which the maps below use as key; an unknown id is created and added to the process-wide
         // registry, where other descriptors also see it.
         JDBCType type = StandardJDBTTYpes.getInstance().getType(typeInfo.getJDBCTypeId());

         log.debug("loadXMLInfo:type = " + type);

         if (type == null)
         {
            type = new JDBCType(typeInfo.getJdbcName(), typeInfo.getJdbcParameters());

            log.debug("loadXMLInfo:type new = " + type);

            StandardJDBTTYpes.getInstance().addType(typeInfo.getJDBCTypeId(), type);
         }

         // A native name listed twice keeps the JDBC type of its last entry.
         mapNativeType2JDBCType.put(typeInfo.getNativeName(), type);

         // The first native type seen for a JDBC type is kept, unless a later one is marked dominant
         if ((mapJDBCType2NativeType.get(type) == null) || typeInfo.isDominant())
         {
            // For example, entries A then B for one JDBC type keep A, but if B is dominant it
            // replaces A; with several dominant entries, the last one wins.
            mapJDBCType2NativeType.put(type, typeInfo.getNativeName());
         }

         log.debug("loadXMLInfo:typeInfo.getFieldManager() = " + typeInfo.getFieldManager());

         // Types without a fieldManager element get no entry here and are answered by stdDesc in
         // getFieldManagerForJDBCType.
         if (typeInfo.getFieldManager() != null)
         {
            mapType2FieldManager.put(type, typeInfo.getFieldManager());
         }
      }

      // ServerType
      digester = new Digester();

      // The second pass uses a fresh Digester so the type rules do not fire again. It runs only if
      // the first parse succeeded, so a failure here leaves the type maps already filled.
      digester.setNamespaceAware(true);
      digester.setValidating(validating);
      digester.setUseContextClassLoader(true);

      digester.addSetProperties("serverDescription", "serverType", "serverType");

      digester.addObjectCreate("serverDescription/IndexManager", "class", SimpleIndexManager.class);
      digester.addSetProperties("serverDescription/IndexManager");
      digester.addSetNext("serverDescription/IndexManager", "setIndexManager");

      digester.addObjectCreate("serverDescription/FKManager", "class", SimpleFKManager.class);
      digester.addSetProperties("serverDescription/FKManager");
      digester.addSetNext("serverDescription/FKManager", "setFKManager");

      digester.addObjectCreate("serverDescription/TableManager", "class", SimpleTableManager.class);
      digester.addSetProperties("serverDescription/TableManager");
      digester.addSetNext("serverDescription/TableManager", "setTableManager");

      digester.addObjectCreate("serverDescription/DBManager", "class", SimpleDBManager.class);
      digester.addSetProperties("serverDescription/DBManager");
      digester.addSetNext("serverDescription/DBManager", "setDBManager");

      // This descriptor is the root object, so the setNext rules call its setters, and the
      // serverType attribute of the root element reaches setServerType.
      digester.push(this);

      digester.parse(new File(strFilePath));
   }

   public JDBCType getJDBCTypeForNativeType(String strType)
   {
      JDBCType type = (JDBCType) mapNativeType2JDBCType.get(strType);

      if (type == null)
      {
         return stdDesc.getJDBCTypeForNativeType(strType);
      }

      return type;
   }

   public FieldManager getFieldManagerForJDBCType(JDBCType type)
   {
      // Keyed by the JDBCType object stored in the first pass; on a miss, the same type is passed
      // to stdDesc.
      FieldManager o = (FieldManager) mapType2FieldManager.get(type);

      if (o == null)
      {
         return stdDesc.getFieldManagerForJDBCType(type);
      }

      return o;
   }

   public TableManager getTableManager()
   {
      return tableManager;
   }

   public void setTableManager(TableManager o)
   {
      tableManager = o;
   }

   public DBManager getDBManager()
   {
      return dBManager;
   }

   public void setDBManager(DBManager o)
   {
      dBManager = o;
   }

   public IndexManager getIndexManagerForIndex(Index idx)
   {
      // The constructor copies no index manager from stdDesc, so without an IndexManager element
      // each call delegates to stdDesc with the given index.
      if (idxManager == null)
      {
         return stdDesc.getIndexManagerForIndex(idx);
      }

      return idxManager;
   }

   public void setIndexManager(IndexManager o)
   {
      idxManager = o;
   }

   public FKManager getFKManager()
   {
      return fKManager;
   }

   public void setFKManager(FKManager o)
   {
      fKManager = o;
   }

   public String getServerType()
   {
      return strServerType;
   }

   public void setServerType(String str)
   {
      strServerType = str;
   }
}
