/*
 * Builds the column definition for string fields, choosing the column type from the Field size and
 * then appending nullability and an optional quoted default.
 */
package br.com.r4j.commons.sql.mysql;

import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.util.SimpleFieldManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VarcharFieldManager extends SimpleFieldManager {

	private static Log log =
		LogFactory.getLog(VarcharFieldManager.class.getName());

	public String getFieldDefinitionSQL(Field info, String strNewFieldName) {
		int size = info.getSize();
		StringBuffer sb = new StringBuffer();
		sb.append(strNewFieldName);
		sb.append(" ");
		// Sizes above 255 switch to text, so size 300 gives text while size 40 gives varchar(40).
		if (size > 255) {
			sb.append("text");
		} else {
			sb.append("varchar(");
			sb.append(size);
			sb.append(")");
		}
		sb.append((info.getIsNullable() ? " NULL" : " NOT NULL"));
		Object oDefault = info.getDefault();
		if (oDefault != null) {
			sb.append(" DEFAULT '");
			sb.append(oDefault);
			sb.append("'");
		}

		if (log.isDebugEnabled()) {
			log.debug(sb.toString());
		}
		return sb.toString();
	}

}
