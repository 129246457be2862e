/*
 * Generates column-level "alter table" statements and the column definition text they embed.
 * Create and update both build their column part through getFieldDefinitionSQL, and the
 * one-argument form delegates to the two-argument form, so a subclass that overrides only the
 * two-argument form changes the output of create, update and table creation alike. Names and
 * native types are inserted as given, with no quoting or validation.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.FieldManager;
import br.com.r4j.commons.sql.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleFieldManager implements FieldManager {
    private static Log log = LogFactory.getLog(SimpleFieldManager.class);

    public SimpleFieldManager() {
        super();
    }

    /**
     * The table comes from the parameter here, while update and delete read it from
     * info.getTable().
     */
    public String getCreateFieldSQL(Table tbl, Field info) {
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(tbl.getDb().getName());
        sb.append(".");
        sb.append(tbl.getName());
        sb.append(" add column ");
        sb.append(getFieldDefinitionSQL(info));
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }

    /**
     * For a field named age of native type int, not nullable, with default 0, the result is "age
     * int NOT NULL DEFAULT '0'".
     */
    public String getFieldDefinitionSQL(Field info, String strNewFieldName) {
        StringBuffer sb = new StringBuffer();
        sb.append(strNewFieldName);
        sb.append(" ");
        sb.append(info.getNativeType());

        sb.append(info.getIsNullable() ? " NULL" : " NOT NULL");
        Object oDefault = info.getDefault();
        // Any non-null default is written between single quotes through its toString form; a null
        // default adds no DEFAULT clause.
        if (oDefault != null) {
            sb.append(" DEFAULT '");
            sb.append(oDefault);
            sb.append("'");
        }
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }

    /**
     * Uses the field's current name, which is what create and table creation want.
     */
    public String getFieldDefinitionSQL(Field info) {
        return getFieldDefinitionSQL(info, info.getName());
    }

    /**
     * The old name comes from info.getName() and the new one from the parameter, giving for
     * example "alter table db.t change column old new int NULL"; passing the same name keeps the
     * column name and only redefines the column.
     */
    public String getUpdateFieldSQL(Field info, String strFieldNewName) {
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(info.getTable().getDb().getName());
        sb.append(".");
        sb.append(info.getTable().getName());
        sb.append(" change column ");
        sb.append(info.getName());
        sb.append(" ");
        sb.append(getFieldDefinitionSQL(info, strFieldNewName));
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }

    /**
     * Unlike the other statements, this one is not written to the debug log.
     */
    public String getDeleteFieldSQL(Field info) {
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(info.getTable().getDb().getName());
        sb.append(".");
        sb.append(info.getTable().getName());
        sb.append(" drop column ");
        sb.append(info.getName());
        return sb.toString();
    }

}
