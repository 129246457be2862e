/*
 * Builds the column definition for an auto-incrementing primary key. It writes the new name, the
 * type given to setType, nullability and an optional quoted default, then AUTO_INCREMENT PRIMARY
 * KEY.
 */
package br.com.r4j.commons.sql.mysql;

import br.com.r4j.commons.sql.Field;
import br.com.r4j.commons.sql.util.SimpleFieldManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AutoIncrementFieldManager extends SimpleFieldManager {

	private static Log log =
		LogFactory.getLog(AutoIncrementFieldManager.class.getName());

	private String strType = null;

	public String getFieldDefinitionSQL(Field info, String strNewFieldName) {
		StringBuffer sb = new StringBuffer();
		sb.append(strNewFieldName);
		sb.append(" ");
		// setType must be called first; otherwise StringBuffer appends the literal text null here.
		sb.append(strType);
		sb.append((info.getIsNullable() ? " NULL" : " NOT NULL"));
		Object oDefault = info.getDefault();
		if (oDefault != null) {
			sb.append(" DEFAULT '");
			sb.append(oDefault);
			sb.append("'");
		}
		sb.append(" AUTO_INCREMENT PRIMARY KEY");

		if (log.isDebugEnabled()) {
			log.debug(sb.toString());
		}
		return sb.toString();
	}
	/**
	 * Sets the strType.
	 * @param strType The strType to set
	 */
	public void setType(String strType) {
		this.strType = strType;
	}

}
