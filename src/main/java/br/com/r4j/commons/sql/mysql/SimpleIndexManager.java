/*
 * Produces MySQL-style DDL strings for indexes. The create statement lists the indexed fields in
 * list order, and the delete statement uses alter table ... drop index. Both qualify the table
 * with its database name and return the SQL without running it.
 */
package br.com.r4j.commons.sql.mysql;

import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.Index;
import br.com.r4j.commons.sql.IndexManager;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleIndexManager implements IndexManager {

	private static Log log =
		LogFactory.getLog(SimpleIndexManager.class.getName());

	/**
	 * @see br.com.r4j.commons.sql.IndexManager#getCreateIndexSQL(Index)
	 */
	public String getCreateIndexSQL(Index idx) {
		List listIndexedFields = idx.getIndexedFields();
		StringBuffer sb = new StringBuffer();
		// An index with no fields yields an empty string instead of a statement, and only this
		// case is logged.
		if (listIndexedFields.size() > 0) {
			sb.append("create ");
			// A non-unique index leaves two spaces, as in "create  index idx_a on db1.t(a, b)".
			sb.append((idx.isUnique() ? "unique" : ""));
			sb.append(" index ");
			sb.append(idx.getName());
			sb.append(" on ");
			sb.append(idx.getTable().getDb().getName());
			sb.append(".");
			sb.append(idx.getTable().getName());
			sb.append("(");
			java.util.Iterator itFields = listIndexedFields.iterator();
			while (itFields.hasNext()) {
				Field fld = (Field) itFields.next();
				sb.append(fld.getName());
				if (itFields.hasNext()) {
					sb.append(", ");
				}
			}
			sb.append(")");
		} else {
			log.debug(
				"generate:listIndexedFields.size() = "
					+ listIndexedFields.size()
					+ ", index = "
					+ idx);
		}
		return sb.toString();
	}

	/**
	 * @see br.com.r4j.commons.sql.IndexManager#getDeleteIndexSQL(Index)
	 */
	public String getDeleteIndexSQL(Index idx) {
		StringBuffer sb = new StringBuffer();
		sb.append("alter table ");
		sb.append(idx.getTable().getDb().getName());
		sb.append(".");
		sb.append(idx.getTable().getName());
		sb.append(" drop index ");
		sb.append(idx.getName());
		if (log.isDebugEnabled()) {
			log.debug(sb.toString());
		}
		return sb.toString();
	}

}
