package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.FKManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds foreign key statements naming both tables as database.table.
 */
public class SimpleFKManager implements FKManager {
    private static Log log = LogFactory.getLog(SimpleFKManager.class);


    public SimpleFKManager() {
        super();
    }


    /**
     * Output reads "alter table db.t add foreign key fk(local) references db2.t2 constraint
     * remoteField"; the remote field name follows the constraint keyword rather than sitting in
     * parentheses after the remote table.
     */
    public String getCreateFKSQL(FK fk) {
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(fk.getTable().getDb().getName());
        sb.append(".");
        sb.append(fk.getTable().getName());
        sb.append(" add foreign key ");
        sb.append(fk.getName());
        sb.append("(");
        sb.append(fk.getFieldLocal().getName());
        sb.append(")");
        sb.append(" references ");
        sb.append(fk.getFieldRemote().getTable().getDb().getName());
        sb.append(".");
        sb.append(fk.getFieldRemote().getTable().getName());
        sb.append(" constraint ");
        sb.append(fk.getFieldRemote().getName());
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }


    /**
     * Drops the key with "drop index" and the foreign key's name, so that name must match an index
     * on the table.
     */
    public String getDeleteFKSQL(FK fk) {
        StringBuffer sb = new StringBuffer();
        sb.append("alter table ");
        sb.append(fk.getTable().getDb().getName());
        sb.append(".");
        sb.append(fk.getTable().getName());
        sb.append(" drop index ");
        sb.append(fk.getName());
        if (log.isDebugEnabled())
            log.debug(sb.toString());
        return sb.toString();
    }

}
