/*
 * Builds column definitions for native types that take both a size and a precision, such as a
 * decimal.
 */
package br.com.r4j.commons.sql.util;

import br.com.r4j.commons.sql.Field;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimplePrecisionSizableFieldManager extends
        SimpleSizableFieldManager {
    private static Log log = LogFactory
            .getLog(SimplePrecisionSizableFieldManager.class);

    public SimplePrecisionSizableFieldManager() {
        super();
    }

    /**
     * Overrides only the two-argument form, so inherited create and update statements pick up this
     * format; size 10 and precision 2 for price of type decimal, not nullable and without a
     * default, give "price decimal(10,2) NOT NULL".
     */
    public String getFieldDefinitionSQL(Field info, String strNewFieldName) {
        int size = info.getSize();
        int prec = info.getPrecision();

        StringBuffer sb = new StringBuffer();
        sb.append(strNewFieldName);
        sb.append(" ");
        sb.append(info.getNativeType());
        sb.append("(");
        sb.append(size);
        sb.append(",");
        sb.append(prec);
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
