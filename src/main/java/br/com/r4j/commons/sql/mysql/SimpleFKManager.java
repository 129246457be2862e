package br.com.r4j.commons.sql.mysql;

import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.FKManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds MySQL statements for adding and dropping foreign keys using db.table qualified names.
 */
public class SimpleFKManager implements FKManager {

	private static Log log =
		LogFactory.getLog(SimpleFKManager.class.getName());

	/**
	 * @see br.com.r4j.commons.sql.FKManager#getCreateFKSQL(FK)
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
		// The remote field name is written after the word constraint, not inside parentheses after
		// the remote table.
		sb.append(" constraint ");
		sb.append(fk.getFieldRemote().getName());
		if (log.isDebugEnabled()) {
			log.debug(sb.toString());
		}
		return sb.toString();
	}

	/**
	 * @see br.com.r4j.commons.sql.FKManager#getDeleteFKSQL(FK)
	 */
	public String getDeleteFKSQL(FK fk) {
		StringBuffer sb = new StringBuffer();
		sb.append("alter table ");
		sb.append(fk.getTable().getDb().getName());
		sb.append(".");
		sb.append(fk.getTable().getName());
		// The FK is dropped as an index with the FK's name.
		sb.append(" drop index ");
		sb.append(fk.getName());
		if (log.isDebugEnabled()) {
			log.debug(sb.toString());
		}
		return sb.toString();
	}

}
