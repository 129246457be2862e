/*
 * Supplies a fixed set of managers for a server, built in code. The constructor maps each listed
 * JDBC type constant to one of three shared field manager instances, and creates one table,
 * database, foreign-key and index manager. After that, lookups only read this state. Field
 * managers are found by the type's getType() value, with the simple manager as fallback, and
 * native type names are resolved through the StandardJDBTTYpes singleton.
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

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StandardServerDescriptor implements ServerDescriptor
{
	private static Log log = LogFactory.getLog( StandardServerDescriptor.class.getName() );
	private HashMap		mapType2FieldManager = new HashMap();
	private FieldManager	defaultFieldManager = null;

	private HashMap		mapIndexType2IndexManager = new HashMap();
	private IndexManager	defaultIndexManager = null;

	private TableManager	defaultTableManager = null;
	private DBManager	defaultDBManager = null;
	private FKManager	defaultFKManager = null;

	public StandardServerDescriptor()
	{
        // All types share these three instances: fldSize serves CHAR and VARCHAR, fldSizePrec
        // serves DECIMAL, DOUBLE and FLOAT, and fldSimple serves every other listed type.
        FieldManager fldSimple = new SimpleFieldManager();
        FieldManager fldSize = new SimpleSizableFieldManager();
        FieldManager fldSizePrec = new SimplePrecisionSizableFieldManager();
            
            mapType2FieldManager.put( JDBCType.TYPE_BOOLEAN, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_BLOB, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_BYTE, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_CHAR, fldSize);
            mapType2FieldManager.put( JDBCType.TYPE_CLOB, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_DATE, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_DECIMAL, fldSizePrec);
            mapType2FieldManager.put( JDBCType.TYPE_DOUBLE, fldSizePrec);
            mapType2FieldManager.put( JDBCType.TYPE_FLOAT, fldSizePrec);
            mapType2FieldManager.put( JDBCType.TYPE_INTEGER, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_LONG, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_SMALLINT, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_TIME, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_TIMESTAMP, fldSimple);
            mapType2FieldManager.put( JDBCType.TYPE_VARCHAR, fldSize);

			// Types not put in the map above fall back to the simple manager in
			// getFieldManagerForJDBCType.
			defaultFieldManager = fldSimple;

			defaultIndexManager = new SimpleIndexManager();

			defaultTableManager = new SimpleTableManager();
			defaultDBManager = new SimpleDBManager();
			defaultFKManager = new SimpleFKManager();
	}

	public JDBCType getJDBCTypeForNativeType(String strType)
	{
		return StandardJDBTTYpes.getInstance().getType(strType);
	}

	public FieldManager getFieldManagerForJDBCType(JDBCType type)
	{
		// The map is keyed by the value of type.getType(), not by the JDBCType object, so it
		// matches the constants put in the constructor; a null type throws NullPointerException
		// here.
		FieldManager o = (FieldManager) mapType2FieldManager.get(type.getType());

		if (o == null)
		{
			return defaultFieldManager;
		}

		return o;
	}

	public TableManager getTableManager()
	{
		return defaultTableManager;
	}

	public DBManager getDBManager()
	{
		return defaultDBManager;
	}

	/**
	 * Every index gets the same manager; idx is not consulted.
	 */
	public IndexManager getIndexManagerForIndex(Index idx)
	{
		return defaultIndexManager;
	}

	public FKManager getFKManager()
	{
		return defaultFKManager;
	}
}
