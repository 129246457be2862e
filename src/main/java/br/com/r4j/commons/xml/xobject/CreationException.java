/*
 * Unchecked-or-checked failure type for building objects from XML, identified by a message key and
 * optionally the source class, a detail string and a cause; each constructor only forwards its
 * arguments to KeyBasedException.
 */
package br.com.r4j.commons.xml.xobject;

import br.com.r4j.commons.exception.KeyBasedException;

public class CreationException extends KeyBasedException
{
    public CreationException(String strMessageKey)
    {
        super(strMessageKey);
    }

    public CreationException(Class clsSource,
                             String strMessageKey, Throwable cause)
    {
        super(clsSource, strMessageKey, cause);        
    }

    public CreationException(Class clsSource,
                             String strMessageKey)
    {
        super(clsSource, strMessageKey);        
    }

    public CreationException(Class clsSource,
                             String strMessageKey,
                             String strDetail)
    {
        super(clsSource, strMessageKey, strDetail);        
    }

    /**
     * Here the detail comes before the key in the argument list, but it is passed to the
     * superclass after the key, so callers must follow this order and not the one in the
     * constructor above.
     */
    public CreationException(Class clsSource,
                             String strDetail,
                             String strMessageKey, Throwable cause)
    {
        super(clsSource, strMessageKey, strDetail, cause);        
    }
}
