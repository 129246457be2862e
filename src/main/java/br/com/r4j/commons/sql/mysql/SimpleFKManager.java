/*
 * Produces MySQL-style DDL strings for foreign keys, one to add a named constraint and one to drop
 * it, both qualifying tables with their database name. The SQL is only returned and, at debug
 * level, logged, never executed here.
 */
package br.com.r4j.commons.sql.mysql;

import br.com.r4j.commons.sql.FK;
import br.com.r4j.commons.sql.FKManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleFKManager implements FKManager {

	private static Log log =
		LogFactory.getLog(SimpleFKManager.class.getName());

	/**
	 * @see br.com.r4j.commons.sql.FKManager#getCreateFKSQL(FK)
	 */
	public String getCreateFKSQL(FK fk) {
		// For an FK named fk_a on db1.orders from customer_id to db2.customers.id, the result is
		// "alter table db1.orders add constraint fk_a foreign key (customer_id) references
		// db2.customers (id)". Only one local and one remote field are used.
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
		sb.append(fk.getFieldRemote().getTable().getDb().getName());
		sb.append(".");
		sb.append(fk.getFieldRemote().getTable().getName());
		sb.append(" (");
		sb.append(fk.getFieldRemote().getName());
		sb.append(")");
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
		sb.append(" drop foreign key ");
		sb.append(fk.getName());
		if (log.isDebugEnabled()) {
			log.debug(sb.toString());
		}
		return sb.toString();
	}

}
