package br.com.r4j.configurator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Utilizada para se comunicar com a classe Properties.
 */
public class PropertiesHolder
{

    /**
     * Normalized key (no leading or trailing "/") to value.
     */
    private HashMap mapPathToValue = null;
    /**
     * Path element to every key containing it, stored as passed to setProperty, without
     * normalization.
     */
    private HashMap mapPathElementToListPaths = null;
    /**
     * Last path element to the keys ending in it, also stored unnormalized.
     */
    private HashMap mapLastPathElementToListPaths = null;

    /**
     * Construtor default.
     *
     */
    public PropertiesHolder( )
    {
        super();

        mapPathToValue = new HashMap();
        mapPathElementToListPaths = new HashMap();
        mapLastPathElementToListPaths = new HashMap();
    }

    /**
     * informa se existe a baseada na key.
     *
     * @param aStrKey a key.
     * @return true se existir.
     */
    public boolean containsProperty( String aStrKey )
    {
        return ( mapPathToValue.containsKey( aStrKey ) );
    }

    /**
     * returna a property.
     *
     * @param aStrKey a key.
     * @return a property.
     */
    public Object getProperty( String aStrKey )
    {
        // Strips only one slash at each end, so "/a/b/" and "a/b" find the same entry but "//a"
        // does not.
        if ( aStrKey.endsWith( "/" ) ) aStrKey = aStrKey.substring( 0,
                                                                      aStrKey.length() -
                                                                      1 );
        if ( aStrKey.startsWith( "/" ) ) aStrKey = aStrKey.substring( 1 );

        return ( mapPathToValue.get( aStrKey ) );
    }

    /**
     * retorna uma String baseada na key.
     *
     * @param aStrKey a key.
     * @return informa uma propriedade de determinado tipo informado,
     */
    public String getStringProperty( String aStrKey )
    {
        Object prop = getProperty( aStrKey );

        if ( prop == null )
        {
            return ( null );
        }

        // Any stored object is turned into a String through toString, including objects created
        // from "class" elements.
        return ( prop.toString() );
    }

    /**
     * retorna uma Integer baseada na key.
     *
     * @param aStrKey  a key.
     * @return informa uma propriedade de determinado tipo informado,
     */
    public Integer getIntegerProperty( String aStrKey )
    {
        Object o = getProperty( aStrKey );

        if ( o instanceof Integer )
        {
            return ( ( Integer )o );
        }

        if ( o == null )
        {
            return ( null );
        }

        try
        {
            // Non-numeric text yields null instead of an exception.
            return ( new Integer( o.toString() ) );
        }
        catch ( NumberFormatException e )
        {
            return ( null );
        }
    }

    /**
     * retorna uma Object baseada na key.
     *
     * @param aStrKey  a key.
     * @return informa uma propriedade de determinado tipo informado,
     */
    public Object getObjectProperty( String aStrKey )
    {
        return ( getProperty( aStrKey ) );
    }

    /**
     * Retorna a classe da property.
     *
     * @param aStrKey a key da property.
     * @return a classe da property.
     */
    public Class getPropertyClass( String aStrKey )
    {
        if ( aStrKey.endsWith( "/" ) )aStrKey = aStrKey.substring( 0,
                                                                         aStrKey.length() -
                                                                         1 );
        if ( aStrKey.startsWith( "/" ) )aStrKey = aStrKey.substring( 1 );

        // Throws NullPointerException when the key is absent or its value is null.
        return ( mapPathToValue.get( aStrKey ).getClass() );
    }

    /**
     * Retorna uma lista de keys abaixo de um determinado nível.
     *
     * @param aStrKey o nível.
     * @return a list de keys
     */
    public java.util.List getSubGroupOfKeys( String aStrKey )
    {
        // The trailing "/" keeps "ab/x" out of the results for "a". Keys are stored without a
        // leading "/", so a prefix starting with "/" matches nothing.
        if ( !aStrKey.endsWith( "/" ) ) aStrKey = aStrKey + "/";

        ArrayList listGroup = new ArrayList();
        Iterator it = mapPathToValue.keySet().iterator();

        while ( it.hasNext() )
        {
            String strKey = ( String )it.next();

            if ( strKey.startsWith( aStrKey ) )
            {
                listGroup.add( strKey );
            }
        }

        return ( listGroup );
    }

    /**
     * Retorna uma lista de keys baseado em um elemento.
     *
     * @param aStrKey o elemento.
     * @return a list de keys que possuem o elemento.
     */
    public java.util.List getPropertyKeysThatContainsElement( String aStrKey )
    {
        // Returns the shared internal list; changing it changes the index. An unknown element
        // gives a new empty list.
        ArrayList listGroup = ( ArrayList )mapPathElementToListPaths.get( aStrKey );

        if ( listGroup == null )
        {
            listGroup = new ArrayList();
        }

        return ( listGroup );
    }

    /**
     * Retorna uma lista de keys baseado em um elemento.
     *
     * @param aStrKey o elemento.
     * @return a list de keys que terminam com um determinado elemento.
     */
    public java.util.List getPropertyKeysThatEndsWithElement( String aStrKey )
    {
        // Same sharing rule as getPropertyKeysThatContainsElement.
        ArrayList listGroup = ( ArrayList )mapLastPathElementToListPaths.get( aStrKey );

        if ( listGroup == null )
        {
            listGroup = new ArrayList();
        }

        return ( listGroup );
    }

    /**
     * Retorna os keys.
     *
     * @return os keys.
     */
    public Set keySet()
    {
        return ( mapPathToValue.keySet() );
    }

    /**
     * Determina uma prop a ser armazenada, conforme o nível informado.
     *
     * @param aStrKey a key, separada por barras ("/") indicando o caminho.
     * @param aValue objeto a ser aninhado
     */
    public void setProperty( String aStrKey, Object aValue )
    {
        String aStrKeyToBeProcessed = aStrKey;

        if ( aStrKeyToBeProcessed.endsWith( "/" ) )aStrKeyToBeProcessed = aStrKeyToBeProcessed.substring( 0,
                                                                                                               aStrKeyToBeProcessed.length() -
                                                                                                               1 );
        if (
            aStrKeyToBeProcessed.startsWith( "/" ) )aStrKeyToBeProcessed = aStrKeyToBeProcessed.substring(
                                                                                  1 );

        // Replacing a key overwrites the value; the key is indexed only the first time it is set.
        boolean bKnownKey = mapPathToValue.containsKey( aStrKeyToBeProcessed );
        mapPathToValue.put( aStrKeyToBeProcessed, aValue );

        if ( bKnownKey )
        {
            return;
        }

        String strTok = null;
        StringTokenizer strToks = new StringTokenizer( aStrKeyToBeProcessed,
                                                       "/" );
        List listPaths = null;

        while ( strToks.hasMoreTokens() )
        {
            strTok = strToks.nextToken();

            listPaths = ( List )mapPathElementToListPaths.get( strTok );

            if ( listPaths == null )
            {
                listPaths = new ArrayList();
                mapPathElementToListPaths.put( strTok, listPaths );
            }

            // An element repeated in one key, such as "a/a", is listed twice.
            listPaths.add( aStrKey );
        }

        // strTok is null only when the key has no element, e.g. "" or "/"; then the last-element
        // index is left alone.
        if ( strTok != null )
        {
            listPaths = ( List )mapLastPathElementToListPaths.get( strTok );

            if ( listPaths == null )
            {
                listPaths = new ArrayList();
                mapLastPathElementToListPaths.put( strTok, listPaths );
            }

            listPaths.add( aStrKey );
        }
    }

    /**
     * Adiciona os properties.
     *
     * @param aPropHolder o holder.
     */
    public void addProperties( PropertiesHolder aPropHolder )
    {
        Iterator itKeys = aPropHolder.keySet().iterator();

        while ( itKeys.hasNext() )
        {
            String strKey = ( String )itKeys.next();

            // Keys come back already normalized; a key already present takes the new value.
            setProperty( strKey, aPropHolder.getProperty( strKey ) );
        }
    }

    /**
     * Limpa os properties.
     *
     */
    public void clear()
    {
        mapPathToValue.clear();
        mapPathElementToListPaths.clear();
        mapLastPathElementToListPaths.clear();
    }

    /**
     * Retorna os properties cujo valor é uma String.
     *
     * @return the proeprties.
     */
    public Properties getProperties()
    {
        // Non-String values, such as objects built from "class" elements, are left out.
        Properties props = new Properties();

        Iterator itProps = mapPathToValue.keySet().iterator();

        while ( itProps.hasNext() )
        {
            String strKey = ( String )itProps.next();
            Object oValue = mapPathToValue.get( strKey );

            if ( oValue instanceof String )
            {
                props.setProperty( strKey, ( String )oValue );
            }
        }

        return ( props );
    }

    /**
     * Utilizado para depuração.
     *
     * @return uma string com o conteúdo do holder.
     */
    public String toString()
    {
        String strRetVal = "(key \\ value \\ class)\n";

        Iterator itKeys = this.keySet().iterator();

        while ( itKeys.hasNext() )
        {
            String strKey = ( String )itKeys.next();

            strRetVal =
                    strRetVal + strKey + " \\ " + this.getProperty( strKey ) +
                    " \\ " + this.getPropertyClass( strKey ).getName() + "\n";
        }

        return ( strRetVal );
    }

}
