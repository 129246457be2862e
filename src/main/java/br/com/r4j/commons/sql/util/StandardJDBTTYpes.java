/*
 * Keeps one shared registry of JDBC types, filled at creation with fifteen built-in types and open
 * to additions. Each type is held twice: in a list that keeps insertion order for enumeration and
 * in a map for lookup by identifier. The instance is created lazily on the first getInstance call
 * and reused by every later one.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.JDBCType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StandardJDBTTYpes {
    private static StandardJDBTTYpes singleton = null;


    public static StandardJDBTTYpes getInstance() {
        if (singleton == null) {
            singleton = new StandardJDBTTYpes();
        }
        return singleton;
    }

    private ArrayList listTypes = null;
    private HashMap mapTypes = null;


    private StandardJDBTTYpes() {
        super();
        listTypes = new ArrayList();
        mapTypes = new HashMap();

        JDBCType type = null;

        // The built-in entries are keyed by the identifier each JDBCType reports through
        // getType().
        type = new JDBCType(JDBCType.TYPE_BOOLEAN);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_BLOB);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_BYTE);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_CHAR);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_CLOB);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_DATE);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_FLOAT);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_DOUBLE);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_DECIMAL);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_TIMESTAMP);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_VARCHAR);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_INTEGER);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_LONG);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_SMALLINT);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

        type = new JDBCType(JDBCType.TYPE_TIME);
        listTypes.add(type);
        mapTypes.put(type.getType(), type);

    }


    /**
     * Returns the internal list itself, so changes a caller makes to it alter the registry.
     */
    public List getTypes() {
        return listTypes;
    }


    /**
     * Returns null for an identifier that was never registered.
     */
    public JDBCType getType(String strTypeId) {
        return (JDBCType) mapTypes.get(strTypeId);
    }


    /**
     * The key is the caller's identifier rather than type.getType(); registering an existing
     * identifier again replaces the map entry but adds a second entry to the list.
     */
    public void addType(String strTypeId, JDBCType type) {
        listTypes.add(type);
        mapTypes.put(strTypeId, type);
    }

}
