package br.com.r4j.commons.sql;

import br.com.r4j.commons.sql.util.FKInfo;
import br.com.r4j.commons.sql.util.FieldInfo;
import br.com.r4j.commons.sql.util.IndexInfo;
import br.com.r4j.commons.sql.util.TableInfo;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Static helpers that read JDBC metadata into info objects and order tables by foreign key
 * dependency.
 */
public class DBUtil 
{
	public static Logger log = Logger.getLogger(DBUtil.class);
	
	/**
	 * Maps the numeric object type to a label; any code outside 1 to 6 gives "unknow".
	 */
	public static String getDBObjectTypeName(DBObject obj)
	{
		switch(obj.getDbObjectType())
		{
			case DBObject.SERVER:return("server");
			case DBObject.DB:return("db");
			case DBObject.TABLE:return("table");
			case DBObject.FIELD:return("field");
			case DBObject.FK:return("fk");
			case DBObject.INDEX:return("index");
			default:return("unknow");
		}
	}
	
	/**
	 * Returns every table of the db ordered so that each table comes after the tables it
	 * references, when no cycles exist. Tables left in cycles are appended at the end in HashSet
	 * order, so that tail has no dependency guarantee.
	 */
	public static List getTablesInOrderByFKRestriction(final DB db)
		throws SQLException
	{
		if(log.isDebugEnabled()) log.debug("getTablesInOrderByFKRestriction:begin");
		// Both maps are keyed by Table, so Table equals and hashCode must stay stable while this
		// runs.
		final HashMap mapTable2SetOfTablesThatItReferences=new HashMap();
		final HashMap mapTable2SetOfTablesThatReferenceIt=new HashMap();
		final List listTablesThatDontReferenceNoOneAnymore=new ArrayList();
		final HashSet setTablesThatStillReferenceSomeone=new HashSet();
		final List listOrderedTables=new ArrayList();

		final List listTables=db.getTables();
		Iterator itTables=listTables.iterator();
		while(itTables.hasNext())
		{
			final Table tbl=(Table)itTables.next();
			// Every table gets empty sets first, so the lookups below never see null for a table
			// of this db.
			mapTable2SetOfTablesThatItReferences.put(tbl,new HashSet());
			mapTable2SetOfTablesThatReferenceIt.put(tbl,new HashSet());
		}
		
		itTables=listTables.iterator();
		while(itTables.hasNext())
		{
			final Table tbl=(Table)itTables.next();
			if(log.isDebugEnabled()) log.debug("getTablesInOrderByFKRestriction:tbl = "+tbl);
			
			final List listFKs=tbl.getFks();
			int totalFKs=listFKs.size();
			final Iterator itFKs=listFKs.iterator();
			while(itFKs.hasNext())
			{
				final FK fk=(FK)itFKs.next();
				final Field fldRemote=fk.getFieldRemote();
				final Table tblRemote=fldRemote.getTable();
				
				// A self reference would leave the table waiting on itself forever; it is dropped
				// from the count and from the graph.
				if(tblRemote.equals(tbl))
				{
					log.warn("getTablesInOrderByFKRestriction:ciclo simples detectados:tbl = "+tbl+", tblRemote = "+tblRemote);
					log.warn("getTablesInOrderByFKRestriction:ciclo simples detectados:a refer6encia será ignorada nesse ponto.");
					// Only self references reduce the count, so a table with two FKs to the same
					// other table still has totalFKs 2 but one entry in its set; removal from the
					// set, not this count, drives the later release.
					totalFKs--;
					continue;
				}
				
				if(log.isDebugEnabled()) log.debug("getTablesInOrderByFKRestriction:fk = "+fk+", tblRemote = "+tblRemote+", fldRemote = "+fldRemote);
				
				final HashSet setTablesThatItReferences=(HashSet)mapTable2SetOfTablesThatItReferences.get(tbl);
				setTablesThatItReferences.add(tblRemote);
				// Assumes tblRemote is one of db.getTables(); a remote table outside that list
				// gives null here and a NullPointerException.
				final HashSet setTablesThatReferenceIt=(HashSet)mapTable2SetOfTablesThatReferenceIt.get(tblRemote);
				setTablesThatReferenceIt.add(tbl);
			}

			if(totalFKs==0)
			{
				listTablesThatDontReferenceNoOneAnymore.add(tbl);
			}
			else
			{
				setTablesThatStillReferenceSomeone.add(tbl);
			}
		}

		// Kahn style pass: take a table with no pending references, emit it, and release tables
		// that waited only on it. Removing from index 0 keeps FIFO order, so roots come out in
		// list order.
		while(listTablesThatDontReferenceNoOneAnymore.size()>0)
		{
			
			
			if(log.isDebugEnabled()) 
			{
				log.debug("getTablesInOrderByFKRestriction:listTablesThatDontReferenceNoOneAnymore.size() = "+listTablesThatDontReferenceNoOneAnymore.size());
				log.debug("getTablesInOrderByFKRestriction:setTablesThatStillReferenceSomeone.size() = "+setTablesThatStillReferenceSomeone.size());
			}
			
			final Table tblToEliminate=(Table)listTablesThatDontReferenceNoOneAnymore.remove(0);
			
			if(log.isDebugEnabled()) log.debug("getTablesInOrderByFKRestriction:tblToEliminate = "+tblToEliminate);
			
			listOrderedTables.add(tblToEliminate);
		
			final HashSet setTablesThatReferenceIt=(HashSet)mapTable2SetOfTablesThatReferenceIt.get(tblToEliminate);

			if(log.isDebugEnabled()) 
			{
				log.debug("getTablesInOrderByFKRestriction:setTablesThatReferenceIt.size() = "+setTablesThatReferenceIt.size());
				log.debug("getTablesInOrderByFKRestriction:setTablesThatReferenceIt = "+setTablesThatReferenceIt);
			}

			final Iterator itTablesThatReferenceIt=setTablesThatReferenceIt.iterator();
			while(itTablesThatReferenceIt.hasNext())
			{
				final Table tblThatReferenceIt=(Table)itTablesThatReferenceIt.next();
				final HashSet setTablesThatItReferences=(HashSet)mapTable2SetOfTablesThatItReferences.get(tblThatReferenceIt);

				if(log.isDebugEnabled()) 
				{
					log.debug("getTablesInOrderByFKRestriction:\ttblThatReferenceIt = "+tblThatReferenceIt);
					log.debug("getTablesInOrderByFKRestriction:\tsetTablesThatItReferences = "+setTablesThatItReferences);
				}

				setTablesThatItReferences.remove(tblToEliminate);
				// A table is queued only when its last pending reference is removed, so each table
				// is emitted once.
				if(setTablesThatItReferences.size()==0)
				{
					listTablesThatDontReferenceNoOneAnymore.add(tblThatReferenceIt);
					setTablesThatStillReferenceSomeone.remove(tblThatReferenceIt);
				}
			}
			
			// Dropping emitted tables leaves only unresolved tables in the maps, which the cycle
			// report below relies on.
			mapTable2SetOfTablesThatItReferences.remove(tblToEliminate);
			mapTable2SetOfTablesThatReferenceIt.remove(tblToEliminate);
		}
		
		// Anything still here is in a cycle or depends on one; the result still holds every table.
		if(setTablesThatStillReferenceSomeone.size()>0)
		{
			if(log.isDebugEnabled()) 
			{
				log.debug("getTablesInOrderByFKRestriction:algumas tabelas aparentam ter referências cíclicas:número de tabelas:"+setTablesThatStillReferenceSomeone.size());
				log.debug("getTablesInOrderByFKRestriction:algumas tabelas aparentam ter referências cíclicas:tabelas:"+setTablesThatStillReferenceSomeone);
				log.debug("getTablesInOrderByFKRestriction:tabelas que ficaram limpas:tabelas:"+listOrderedTables);
				log.debug("getTablesInOrderByFKRestriction:detalhes das tabelas que aparentam ter referências cíclicas::::");
			}
			
			final Iterator itTablesThatStillHaveReferences=setTablesThatStillReferenceSomeone.iterator();
			while(itTablesThatStillHaveReferences.hasNext())
			{
				final Table tbl=(Table)itTablesThatStillHaveReferences.next();
				if(log.isDebugEnabled()) 
				{
					log.debug("getTablesInOrderByFKRestriction:tabela:"+tbl);
					log.debug("getTablesInOrderByFKRestriction:refs não resolvidas:"+mapTable2SetOfTablesThatItReferences.get(tbl));
					log.debug("getTablesInOrderByFKRestriction:quem ainda referenciam a dita:"+mapTable2SetOfTablesThatReferenceIt.get(tbl));
				}
			}
			
			listOrderedTables.addAll(setTablesThatStillReferenceSomeone);
		}
		else
			if(log.isDebugEnabled()) log.debug("getTablesInOrderByFKRestriction:finalização aparentemente correta");

		return(listOrderedTables);
	}

	/**
	 * Lists table names for the catalog given; schema and type filters are null, so all tables and
	 * views the driver reports are returned. Column 3 is TABLE_NAME.
	 */
	public static List getTableInfosForDB(final DatabaseMetaData metaData,final String strDBName)
		throws SQLException
	{
		if(log.isDebugEnabled()) log.debug("getTableInfosForDB:begin");

		ResultSet rs1=null;
		try
		{
			List listTables=new ArrayList();
			rs1=metaData.getTables(strDBName,null,null,null);
			while(rs1.next())
				listTables.add(new TableInfo(rs1.getString(3)));
			return(listTables);
		}
		finally
		{
			try{if(rs1!=null)rs1.close();}catch(Throwable t2){}
		}
	}
	
	/**
	 * Reads one FieldInfo per column. The type comes from the server descriptor mapping; unknown
	 * native names get a JDBCType built from the lower-cased name.
	 */
	public static List getFieldInfosForTable(final DatabaseMetaData metaData,final String strDBName,final String strTableName,final ServerDescriptor desc)
		throws SQLException
	{
		if(log.isDebugEnabled()) log.debug("getFieldInfosForTable:begin");

		ResultSet rs1=null;
		try
		{
			List listFields=new ArrayList();
			rs1=metaData.getColumns(strDBName,null,strTableName,null);
			while(rs1.next())
			{

				//1.  TABLE_CAT String => table catalog (may be null)
				//2.  TABLE_SCHEM String => table schema (may be null)
				//3.  TABLE_NAME String => table name
				//4.  COLUMN_NAME String => column name
				//5.  DATA_TYPE int => SQL type from java.sql.Types
				//6.  TYPE_NAME String => Data source dependent type name
				//7.  COLUMN_SIZE int => column size. For char or date types this is the maximum number of characters,
				//                      for numeric or decimal types this is precision.
				//8.  BUFFER_LENGTH is not used.
				//9.  DECIMAL_DIGITS int => the number of fractional digits
				//10. NUM_PREC_RADIX int => Radix (typically either 10 or 2)
				//11. NULLABLE int => is NULL allowed?
				//    o columnNoNulls - might not allow NULL values
				//    o columnNullable - definitely allows NULL values
				//    o columnNullableUnknown - nullability unknown
				//12. REMARKS String => comment describing column (may be null)
				//13  COLUMN_DEF String => default value (may be null)
				//14. SQL_DATA_TYPE int => unused
				//15. SQL_DATETIME_SUB int => unused
				//16. CHAR_OCTET_LENGTH int => for char types the maximum number of bytes in the column
				//17. ORDINAL_POSITION int => index of column in table (starting at 1)
				//18. IS_NULLABLE String => "NO" means column definitely does not allow NULL values; "YES" means the column might allow NULL values. An empty string means nobody knows.
			
				final String strFieldName=rs1.getString(4);
				final String strTypeName=rs1.getString(6);
				final int size=rs1.getInt(7);
				final int precision=rs1.getInt(9);
				// columnNullableUnknown counts as nullable; only columnNoNulls gives false.
				final boolean bIsNullable=rs1.getInt(11)!=DatabaseMetaData.columnNoNulls;
				final Object oDefault=rs1.getObject(13);
				JDBCType type;
					type=desc.getJDBCTypeForNativeType(strTypeName);
					if(type==null)
					{
						String strNewTypeName=JDBCType.getType(strTypeName);
						if(strNewTypeName==null)
							strNewTypeName=strTypeName;
							
						type=new JDBCType(strNewTypeName);//<<DESENVOLVIMENTO!!!
					}
					
				final FieldInfo fieldNew=new FieldInfo(strFieldName,type,strTypeName,size,precision,bIsNullable,oDefault);

				listFields.add(fieldNew);
			}
			return(listFields);
		}
		finally
		{
			try{if(rs1!=null)rs1.close();}catch(Throwable t2){}
		}
	}

	/**
	 * Returns the Field objects of the primary key in KEY_SEQ order; column 4 is COLUMN_NAME and
	 * column 5 is KEY_SEQ. A name not known to tbl gives whatever tbl.getField returns for it.
	 */
	public static List listPKsForTable(final DatabaseMetaData metaData,final Table tbl)
		throws SQLException
	{
		if(log.isDebugEnabled()) log.debug("listPKsForTable:begin");

		ResultSet rs1=null;
		try
		{
			TreeMap mapKeySeq2PK=new TreeMap();
			rs1=metaData.getPrimaryKeys(tbl.getDb().getName(),null,tbl.getName());
			while(rs1.next())
			{
				final String strFieldName=rs1.getString(4);
				final Field fieldPK=tbl.getField(strFieldName);
				mapKeySeq2PK.put(Integer.valueOf(rs1.getInt(5)),fieldPK);
			}
			return(new ArrayList(mapKeySeq2PK.values()));
		}
		finally
		{
			try{if(rs1!=null)rs1.close();}catch(Throwable t2){}
		}
	}
	
	/**
	 * Groups the rows of getIndexInfo by INDEX_NAME into one IndexInfo per index, adding columns
	 * in row order. Both flags false means non-unique indexes are included and results may be
	 * approximate.
	 */
	public static List getIndexInfosForTable(final DatabaseMetaData metaData,final Table tbl)
		throws SQLException
	{
		if(log.isDebugEnabled()) log.debug("getIndexInfosForTable:begin");

		ResultSet rs1=null;
		try
		{
			final HashSet setIndexes=new HashSet();
			final HashMap mapIndexName2Index=new HashMap();

			rs1=metaData.getIndexInfo(tbl.getDb().getName(),null,tbl.getName(),false,false);
			//1.  TABLE_CAT String => table catalog (may be null)
			//2.  TABLE_SCHEM String => table schema (may be null)
			//3.  TABLE_NAME String => table name
			//4.  NON_UNIQUE boolean => Can index values be non-unique. false when TYPE is tableIndexStatistic
			//5.  INDEX_QUALIFIER String => index catalog (may be null); null when TYPE is tableIndexStatistic
			//6.  INDEX_NAME String => index name; null when TYPE is tableIndexStatistic"
			//7.  TYPE short  => index type:
            //    * tableIndexStatistic - this identifies table statistics that are returned in conjuction with a table's index descriptions
            //    * tableIndexClustered - this is a clustered index
            //    * tableIndexHashed - this is a hashed index
            //    * tableIndexOther - this is some other style of index
			//8.  ORDINAL_POSITION short
			//9.  COLUMN_NAME String  => column name; null when TYPE is tableIndexStatistic
			//10. ASC_OR_DESC String  => column sort sequence, "A" => ascending, "D" => descending, may be null if sort sequence is not supported; null when TYPE is tableIndexStatistic
			//11. CARDINALITY int => When TYPE is tableIndexStatistic, then this is the number of rows in the table; otherwise, it is the number of unique values in the index.
			//12. PAGES int  => When TYPE is tableIndexStatisic then this is the number of pages used for the table, otherwise it is the number of pages used for the current index.
			//13. FILTER_CONDITION String => Filter condition, if any. (may be null)

			while(rs1.next())
			{
				// The table statistics row names no index and no column.
				if(rs1.getShort(7)==DatabaseMetaData.tableIndexStatistic) continue;
				final String strFieldName=rs1.getString(9);
				final Field fieldIndexed=tbl.getField(strFieldName);

				final String strIndexName=rs1.getString(6);
				IndexInfo idx=null;
				
				// Uniqueness, type, order, cardinality and pages are taken from the first row of
				// each index only.
				if(mapIndexName2Index.containsKey(strIndexName))
					idx=(IndexInfo)mapIndexName2Index.get(strIndexName);
				else
				{
					final boolean bUnique=!rs1.getBoolean(4);
					final int type=rs1.getInt(7);
					final boolean bAscendant="A".equals(rs1.getString(10));
					final int cardinality=rs1.getInt(11);
					int pages=0;
					// Some drivers fail reading PAGES; pages then stays 0 instead of aborting the
					// whole read.
					try{pages=rs1.getInt(12);}catch(Exception e){log.debug("generateIndexesForTable:erro pegando informação(campo 'pages', índice 12)",e);}
					
					idx=new IndexInfo(strIndexName,new ArrayList(),tbl,bUnique,type,cardinality,bAscendant,pages);
					setIndexes.add(idx);
					mapIndexName2Index.put(strIndexName,idx);
				}

				log.debug("getIndexInfosForTable:strIndexName = "+strIndexName+", fieldIndexed = "+fieldIndexed+", strFieldName = "+strFieldName);

				idx.getIndexedFields().add(fieldIndexed); 
			}
			
			// Closed here and nulled so the finally block does not close it twice.
			rs1.close();rs1=null;

			if(log.isDebugEnabled()) log.debug("getIndexInfosForTable:end");

			return(new ArrayList(setIndexes));
		}
		finally
		{
			try{if(rs1!=null)rs1.close();}catch(Throwable t2){}
		}
	}

	/**
	 * Builds one FKInfo per imported key column of tbl. A composite FK yields one entry per
	 * column, all sharing FK_NAME.
	 */
	public static List getFKsForTable(final DatabaseMetaData metaData,final Table tbl)
		throws SQLException
	{
		if(log.isDebugEnabled()) log.debug("getFKsForTable:begin");

		ResultSet rs1=null;
		try
		{
			List listFKs=new ArrayList();
			
			final DB db=tbl.getDb();

			rs1=metaData.getImportedKeys(tbl.getDb().getName(),null,tbl.getName());
			while(rs1.next())
			{
			
				//1.  PKTABLE_CAT String => primary key table catalog being imported (may be null)
				//2.  PKTABLE_SCHEM String => primary key table schema being imported (may be null)
				//3.  PKTABLE_NAME String => primary key table name being imported
				//4.  PKCOLUMN_NAME String => primary key column name being imported
				//5.  FKTABLE_CAT String => foreign key table catalog (may be null)
				//6.  FKTABLE_SCHEM String => foreign key table schema (may be null)
				//7.  FKTABLE_NAME String => foreign key table name
				//8.  FKCOLUMN_NAME String => foreign key column name
				//9.  KEY_SEQ short => sequence number within foreign key
				//10. UPDATE_RULE short => What happens to foreign key when primary is updated:
				//    * importedNoAction - do not allow update of primary key if it has been imported
				//    * importedKeyCascade - change imported key to agree with primary key update
				//    * importedKeySetNull - change imported key to NULL if its primary key has been updated
				//    * importedKeySetDefault - change imported key to default values if its primary key has been updated
				//    * importedKeyRestrict - same as importedKeyNoAction (for ODBC 2.x compatibility)
				//11. DELETE_RULE short => What happens to the foreign key when primary is deleted.
				//    * importedKeyNoAction - do not allow delete of primary key if it has been imported
				//    * importedKeyCascade - delete rows that import a deleted key
				//    * importedKeySetNull - change imported key to NULL if its primary key has been deleted
				//    * importedKeyRestrict - same as importedKeyNoAction (for ODBC 2.x compatibility)
				//    * importedKeySetDefault - change imported key to default if its primary key has been deleted
				//12. FK_NAME String => foreign key name (may be null)
				//13. PK_NAME String => primary key name (may be null)
				//14. DEFERRABILITY short => can the evaluation of foreign key constraints be deferred until commit
				//    * importedKeyInitiallyDeferred - see SQL92 for definition
				//    * importedKeyInitiallyImmediate - see SQL92 for definition
				//    * importedKeyNotDeferrable - see SQL92 for definition
		
				final String strTableSrcName=rs1.getString(7);
				final String strFieldSrcName=rs1.getString(8);
				final Field fieldSrc=tbl.getField(strFieldSrcName);
				final String strTableDstName=rs1.getString(3);
				final String strFieldDstName=rs1.getString(4);
				// The referenced table must be found in the same db; otherwise tblDst is null and
				// getField fails.
				final Table tblDst=db.getTable(strTableDstName);
				final Field fieldDst=tblDst.getField(strFieldDstName);
				final String strFkName=rs1.getString(12);

				final FKInfo fkNew=new FKInfo(strFkName,fieldSrc,fieldDst,tbl);
				listFKs.add(fkNew);
			}

			return(listFKs);
		}
		finally
		{
			try{if(rs1!=null)rs1.close();}catch(Throwable t2){}
		}
	}
}
