/*
 * Builds column definitions for native types that take a single size, and is the base for the
 * precision variant.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.Field;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleSizableFieldManager extends SimpleFieldManager {
    private static Log log = LogFactory.getLog(SimpleSizableFieldManager.class);

    public SimpleSizableFieldManager() {
        super();
    }

    /**
     * Writes the size in parentheses after the native type; a nullable varchar named nome with
     * size 40 and no default gives "nome varchar(40) NULL".
     */
    public String getFieldDefinitionSQL(Field info, String strNewFieldName) {
        int size = info.getSize();
        StringBuffer sb = new StringBuffer();
        sb.append(strNewFieldName);
        sb.append(" ");
        sb.append(info.getNativeType());
        sb.append("(");
        sb.append(size);
        sb.append(")");

        sb.append(info.getIsNullable() ? " NULL" : " NOT NULL");

        Object oDefault = info.getDefault();

        if (oDefault != null) {
            sb.append(" DEFAULT '");
            sb.append(oDefault);
            sb.append("'");
        }

        if (log.isDebugEnabled())
            log.debug(sb.toString());

        return sb.toString();
    }

}
