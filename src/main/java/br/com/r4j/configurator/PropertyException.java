/*
 * Signals a configuration property problem, carrying a message key and optionally the source
 * class, a detail text and a cause; every constructor passes its arguments unchanged to the
 * matching KeyBasedException constructor.
 */
package br.com.r4j.configurator;

import br.com.r4j.commons.exception.KeyBasedException;

/**
 * Exception de problemas com a properties. Utilizando para configurar.
 */
public class PropertyException extends KeyBasedException
{

    public PropertyException( String strMessageKey )
    {
        super( strMessageKey );
    }

    public PropertyException( String strMessageKey, Throwable cause )
    {
        super( strMessageKey, cause );
    }

    public PropertyException( Class clsSource, String strMessageKey )
    {
        super( clsSource, strMessageKey );
    }

    public PropertyException( Class clsSource, String strMessageKey, String strDetail )
    {
        super( clsSource, strMessageKey, strDetail );
    }

    /**
     * The fullest form, for when both a detail text and an underlying cause are known.
     */
    public PropertyException( Class clsSource,
                              String strMessageKey,
                              String strDetail,
                              Throwable cause )
    {
        super( clsSource, strMessageKey, strDetail, cause );
    }

}
