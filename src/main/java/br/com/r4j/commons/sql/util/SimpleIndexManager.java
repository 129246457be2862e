/*
 * Generates "create index" and "alter table ... drop index" statements from an Index description,
 * qualifying the table as database.table. Creation lists the indexed fields in the order the
 * index's list gives them.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.IndexManager;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleIndexManager implements IndexManager {
    private static Log log = LogFactory.getLog(SimpleIndexManager.class);

    public SimpleIndexManager() {
        super();
    }

    /**
     * A unique index on fields a and b of db.t gives "create unique index ix on db.t(a, b)"; for a
     * non-unique index the empty string leaves only the spaces around "index".
     */
    public String getCreateIndexSQL(Index idx) {
        // Calls size() on the list right away, so the index must have a non-null field list.
        List listIndexedFields = idx.getIndexedFields();
        StringBuffer sb = new StringBuffer();

        if (listIndexedFields.size() > 0) {
            sb.append("create ");
            sb.append(idx.isUnique() ? "unique" : "");
            sb.append(" index ");
            sb.append(idx.getName());
            sb.append(" on ");
            sb.append(idx.getTable().getDb().getName());
            sb.append(".");
            sb.append(idx.getTable().getName());
            sb.append("(");

            // Appends the separator only while more fields remain, so no trailing comma is
            // written.
            for (Iterator itFields = listIndexedFields.iterator(); itFields
                    .hasNext();) {
                Field fld = (Field) itFields.next();
                sb.append(fld.getName());
                if (itFields.hasNext()) {
                    sb.append(", ");
                }
            }

            sb.append(")");
        } else {
            if (log.isDebugEnabled())
                log.debug("generate:listIndexedFields.size() = "
                        + listIndexedFields.size() + ", index = " + idx);
        }
        return sb.toString();
    }

    /**
     * Drops the index by name through the table it belongs to, so idx.getTable() and its database
     * must be set.
     */
    public String getDeleteIndexSQL(Index idx) {
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(idx.getTable().getDb().getName());
        sb.append(".");
        sb.append(idx.getTable().getName());
        sb.append(" drop index ");
        sb.append(idx.getName());
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }

}
