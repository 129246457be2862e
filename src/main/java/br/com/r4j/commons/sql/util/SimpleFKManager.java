/*
 * Turns a foreign-key description into the "alter table" statements that add or drop it, without
 * running them. Both methods qualify the referencing table as database.table taken from
 * fk.getTable(), and each writes the statement to the debug log before returning it.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.FKManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleFKManager implements FKManager {
    private static Log log = LogFactory.getLog(SimpleFKManager.class);


    public SimpleFKManager() {
        super();
    }


    /**
     * Output reads "alter table db.t add constraint fk foreign key (local) references db2.t2
     * (remoteField)".
     */
    public String getCreateFKSQL(FK fk) {
        // Only one local column and one remote column are written, so a multi-column key cannot be
        // expressed here.
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(fk.getTable().getDb().getName());
        sb.append(".");
        sb.append(fk.getTable().getName());
        sb.append(" add constraint ");
        sb.append(fk.getName());
        sb.append(" foreign key (");
        sb.append(fk.getFieldLocal().getName());
        sb.append(")");
        sb.append(" references ");
        // The referenced database and table come from the remote field's own table, so they may
        // differ from the referencing table's database.
        sb.append(fk.getFieldRemote().getTable().getDb().getName());
        sb.append(".");
        sb.append(fk.getFieldRemote().getTable().getName());
        sb.append(" (");
        sb.append(fk.getFieldRemote().getName());
        sb.append(")");
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }


    /**
     * Drops the key with "drop foreign key" and the foreign key's name.
     */
    public String getDeleteFKSQL(FK fk) {
        // Only the constraint name is needed to drop it, so the remote side of the key is never
        // read.
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(fk.getTable().getDb().getName());
        sb.append(".");
        sb.append(fk.getTable().getName());
        sb.append(" drop foreign key ");
        sb.append(fk.getName());
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }

}
