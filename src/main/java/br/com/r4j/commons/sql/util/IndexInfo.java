/*
 * Holds the metadata of one database index (name, indexed fields, owning table, uniqueness,
 * ordering, and the numbers type, cardinality and pages) as a mutable bean that satisfies the
 * Index interface. The full constructor fills every field, the two-argument one sets only name and
 * field list, and the setters let a caller complete the rest afterwards. Index managers such as
 * the index SQL generator read this object back through the getters. Because it is Serializable,
 * the table and list it references must themselves be serializable for serialization to succeed.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DBObject;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.ServerManager;
import br.com.r4j.commons.sql.Table;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexInfo implements Index, Serializable {
    private static Log log = LogFactory.getLog(IndexInfo.class);

    /**
     * Kept by reference as given, so later changes to the caller's list show through
     * getIndexedFields.
     */
    private List listFieldsIndexed = null;

    private Table tbl = null;

    private String strName = "";

    private boolean bUnique = false;

    private int type = 0;

    private int cardinality = 0;

    private boolean bAscendant = false;

    private int pages = 0;


    /**
     * Every value is stored exactly as passed, with no checks, so a null name or list is accepted
     * here.
     */
    public IndexInfo(String strName, List listFieldsIndexed, Table tbl, boolean bUnique,
        int type, int cardinality, boolean bAscendant, int pages) {
        super();
        this.strName = strName;
        this.listFieldsIndexed = listFieldsIndexed;
        this.tbl = tbl;
        this.bUnique = bUnique;
        this.type = type;
        this.cardinality = cardinality;
        this.bAscendant = bAscendant;
        this.pages = pages;
    }


    /**
     * Leaves the table null, both flags false and type, cardinality and pages at zero until the
     * setters are called.
     */
    public IndexInfo(String name, List indexFields) {
        super();
        this.strName = name;
        this.listFieldsIndexed = indexFields;
    }


    /**
     * Everything keeps its field default: empty name, null list and table, false flags, zero
     * numbers.
     */
    public IndexInfo() {
        super();
    }


    public Table getTable() {
        return tbl;
    }


    public void setTable(Table tbl) {
        this.tbl = tbl;
    }


    public int getDbObjectType() {
        // db object type code for an index
        return DBObject.INDEX;
    }


    /**
     * Always returns null, so callers must not expect a server manager from an index description.
     */
    public ServerManager getServerManager() throws SQLException {
        return null;
    }


    public String getName() {
        return strName;
    }


    public void setName(String strName) {
        this.strName = strName;
    }


    /**
     * Returns the stored list itself, which may be null when the no-argument constructor was used
     * and setIndexedFields was never called.
     */
    public List getIndexedFields() {
        return listFieldsIndexed;
    }


    public void setIndexedFields(List listFieldsIndexed) {
        this.listFieldsIndexed = listFieldsIndexed;
    }


    public boolean isUnique() {
        return bUnique;
    }


    public void setUnique(boolean b) {
        this.bUnique = b;
    }


    public boolean isAscendant() {
        return bAscendant;
    }


    public void setAscendant(boolean b) {
        bAscendant = b;
    }


    public int getType() {
        return type;
    }


    public void setType(int i) {
        type = i;
    }


    public int getCardinality() {
        return cardinality;
    }


    public void setCardinality(int i) {
        cardinality = i;
    }


    public int getPages() {
        return pages;
    }


    public void setPages(int i) {
        pages = i;
    }

}
