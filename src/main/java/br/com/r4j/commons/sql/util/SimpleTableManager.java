/*
 * Generates table-level SQL: creating a table with all its columns, renaming, dropping, and adding
 * a primary key. Table creation delegates each column's text to the FieldManager that the
 * ServerDescriptor returns for that field's JDBC type, so plain, sized and precision column
 * formats mix within one statement. Names are inserted as given, and every statement qualifies the
 * table as database.table.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.DB;
import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.FieldManager;
import br.com.r4j.commons.sql.ServerDescriptor;
import br.com.r4j.commons.sql.Table;
import br.com.r4j.commons.sql.TableManager;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleTableManager implements TableManager {
    private static Log log = LogFactory.getLog(SimpleTableManager.class);


    public SimpleTableManager() {
        super();
    }


    /**
     * The database comes from the db parameter rather than from tbl.getDb(), unlike the other
     * methods here.
     */
    public String getCreateTableSQL(DB db, Table tbl, ServerDescriptor srvDesc) {
        StringBuffer sb = new StringBuffer();
        sb.append("create table ");
        sb.append(db.getName());
        sb.append(".");
        sb.append(tbl.getName());
        sb.append("(");

        Iterator itFields;
        Field fld;
        FieldManager fldMan;
        try {
            for (itFields = tbl.getFields().iterator(); itFields.hasNext();) {
                fld = (Field) itFields.next();
                // A new manager is looked up for every field, so each column is formatted
                // according to its own JDBC type.
                fldMan = srvDesc.getFieldManagerForJDBCType(fld.getType());
                sb.append(fldMan.getFieldDefinitionSQL(fld));
                if (itFields.hasNext()) {
                    sb.append(",");
                }
            }
        } catch (SQLException e) {
            log.error("getCreateTableSQL:erro", e);
        }

        sb.append(")");

        return sb.toString();
    }


    /**
     * Both old and new names are qualified with the table's current database, for example "alter
     * table db.t rename db.t2", so the table cannot move to another database here.
     */
    public String getUpdateTableSQL(Table tbl, String strTableNewName) {
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(tbl.getDb().getName());
        sb.append(".");
        sb.append(tbl.getName());
        sb.append(" rename ");
        sb.append(tbl.getDb().getName());
        sb.append(".");
        sb.append(strTableNewName);

        return sb.toString();
    }


    public String getDeleteTableSQL(Table tbl) {
        StringBuffer sb = new StringBuffer();
        sb.append("drop table ");
        sb.append(tbl.getDb().getName());
        sb.append(".");
        sb.append(tbl.getName());
        return sb.toString();
    }


    /**
     * The key columns are written in list order, comma-separated without spaces: fields id and seq
     * give "alter table db.t add primary key (id,seq)".
     */
    public String getPKsSQL(Table tbl, List listPks) {
        StringBuffer sb = new StringBuffer();

        sb.append("alter table ");
        sb.append(tbl.getDb().getName());
        sb.append(".");
        sb.append(tbl.getName());
        sb.append(" add primary key (");
        for (Iterator itFields = listPks.iterator(); itFields.hasNext();) {
            Field fld = (Field) itFields.next();
            sb.append(fld.getName());
            if (itFields.hasNext()) {
                sb.append(",");
            }
        }
        sb.append(")");

        return sb.toString();
    }
}
