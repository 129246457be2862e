/*
 * Loads configuration properties from an XML file into a PropertiesHolder, turning each element's
 * nesting into a slash-separated key. The file is parsed by running an identity Transformer into
 * an empty DOM Document. canParsePath does the same parse and only checks for a property node,
 * while loadProperties finds that node and hands it to the recursive doLoad. doLoad stores for
 * each element either the object built from a class child, the text of a value child, or the
 * element's own text, converting it when the element's type is path.
 */
package br.com.r4j.configurator;

import br.com.r4j.commons.util.XMLUtil;
import br.com.r4j.commons.xml.xobject.XObjectCreator;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Faz o carregamento da configuração a partir de um XML.
 */
public class XMLConfigLoader implements ConfigLoader
{

    private static Logger clsCat = Logger.getLogger( XMLConfigLoader.class.getName() );

    /**
     * Construtor default.
     *
     */
    public XMLConfigLoader( )
    {
    }

    /* (non-Javadoc)
     * @see br.com.r4j.configurator.ConfigLoader#loadProperties(java.lang.String)
     */
    public PropertiesHolder loadProperties( String aStrPropsFileName )
        throws ConfiguratorException
    {
        // Fills a fresh holder through the two-argument loadProperties and then runs the
        // finishLoadProperties hook on it, so nothing from an earlier load carries over.
        PropertiesHolder propHolderRetVal = new PropertiesHolder();

        loadProperties( aStrPropsFileName, propHolderRetVal );

        finishLoadProperties( propHolderRetVal );

        return ( propHolderRetVal );
    }

    /* (non-Javadoc)
     * @see br.com.r4j.configurator.ConfigLoader#storeProperties(br.com.r4j.configurator.PropertiesHolder, java.lang.String)
     */
    public void storeProperties( PropertiesHolder aPropHolder, String aStrPropsFileName )
        throws ConfiguratorException
    {
    }

    /* (non-Javadoc)
     * @see br.com.r4j.configurator.ConfigLoader#canParsePath(java.lang.String)
     */
    public boolean canParsePath( String aStrPropsPathName )
    {
        Document doc = null;

        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            DocumentBuilder builder = factory.newDocumentBuilder();
            // The empty Document is the target of the DOMResult; the identity transform below
            // reads the file and builds the tree into it.
            doc = builder.newDocument();

            javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform( new javax.xml.transform.stream.StreamSource( new File( aStrPropsPathName ) ),
                                                                                             new javax.xml.transform.dom.DOMResult( doc ) );
        }
        catch ( javax.xml.parsers.ParserConfigurationException e )
        {
            // return false
            return ( false );
        }
        catch ( javax.xml.transform.TransformerConfigurationException e )
        {
            // return false
            return ( false );
        }
        catch ( javax.xml.transform.TransformerException e )
        {
            // return false
            return ( false );
        }

        // Parse failures of the three caught kinds count as unparseable; a file that parses is
        // accepted only when XMLUtil finds a node named "property" in it.
        return ( XMLUtil.getNodeForName( doc, "property" ) != null );
    }

    /* (non-Javadoc)
     * @see br.com.r4j.configurator.ConfigLoader#loadProperties(java.lang.String, br.com.r4j.configurator.PropertiesHolder)
     */
    public void loadProperties( String aStrPropsFileName, PropertiesHolder propHolderParent )
        throws ConfiguratorException
    {
        Document doc = null;

        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();

            javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform( new javax.xml.transform.stream.StreamSource( new File( aStrPropsFileName ) ),
                                                                                             new javax.xml.transform.dom.DOMResult( doc ) );
        }
        catch ( javax.xml.parsers.ParserConfigurationException e )
        {
            // All three parse failures map to the same message key, with the original exception
            // kept as the cause.
            throw new ConfiguratorException( XMLConfigLoader.class,
                                             "config-loader-execution-failed",
                                             e );
        }
        catch ( javax.xml.transform.TransformerConfigurationException e )
        {
            throw new ConfiguratorException( XMLConfigLoader.class,
                                             "config-loader-execution-failed",
                                             e );
        }
        catch ( javax.xml.transform.TransformerException e )
        {
            throw new ConfiguratorException( XMLConfigLoader.class,
                                             "config-loader-execution-failed",
                                             e );
        }

        // Loading starts at the property node with the path "/", so a child named log4j gets the
        // path "/log4j/", which the holder normalizes to the key "log4j".
        Node nodeRoot = XMLUtil.getNodeForName( doc, "property" );

        doLoad( ( Element )nodeRoot, "/", propHolderParent );
    }

    /**
     * Walks one element: children named class or value supply this element's value, and every
     * other child element recurses with its tag name and a slash appended to the path. Example:
     * <property><app><dir type="path">./logs</dir></app></property> stores the canonical form of
     * ./logs under "app/dir", and app gets an entry from its own text as well.
     */
    private void doLoad( Element elemRoot,
                         String strPath,
                         PropertiesHolder propHolder )
        throws ConfiguratorException
    {
        NodeList nodeList = elemRoot.getChildNodes();

        // The two flags allow at most one class or value child per element; a second one throws,
        // although the first one's value has already been stored.
        boolean bHasClassElement = false;
        boolean bHasValueElement = false;

        for ( int i = 0; i < nodeList.getLength(); i++ )
        {
            Node nodeChild = nodeList.item( i );

            // Non-element children such as text and comments are ignored by this loop.
            if ( nodeChild instanceof Element )
            {
                Element elemChild = ( Element )nodeList.item( i );

                String strName = elemChild.getTagName();

                if ( strName.equals( "class" ) )
                {
                    if ( bHasClassElement || bHasValueElement )
                    {
                        throw new ConfiguratorException( XMLConfigLoader.class,
                                                         "config-loader-execution-failed",
                                                         "mais de um valor para a mesma chave" );
                    }

                    bHasClassElement = true;

                    try
                    {
                        // The class child is given whole to XObjectCreator and the returned object
                        // is stored as is, so getObjectProperty callers can cast it, as
                        // Log4JPropertyHandler does with its Configurator.
                        propHolder.setProperty( strPath,
                                                XObjectCreator.createObject( elemChild ) );
                    }
                    catch ( br.com.r4j.commons.xml.xobject.CreationException cEx )
                    {

                        throw new ConfiguratorException( XMLConfigLoader.class,
                                                         "config-loader-execution-failed",
                                                         "classe inválida",
                                                         cEx );
                    }

                    System.err.println( "new class prop = " +
                                        strPath );
                }
                else if ( strName.equals( "value" ) )
                {
                    if ( bHasClassElement || bHasValueElement )
                    {
                        throw new ConfiguratorException( XMLConfigLoader.class,
                                                         "config-loader-execution-failed",
                                                         "mais de um valor para a mesma chave" );
                    }

                    bHasValueElement = true;

                    String strStringElement = XMLUtil.getElementTextValue( elemChild );

                    // The type attribute is read from the enclosing element, not from the value
                    // child. Under the DOM standard a missing attribute yields an empty string
                    // rather than null, so conversion is always called and returns the text
                    // unchanged for any type other than path.
                    String strType = elemRoot.getAttribute( "type" );

                    if ( strType != null )
                        strStringElement = convertValueByTypeModificator( strStringElement,
                                                                          strType );

                    propHolder.setProperty( strPath, strStringElement );

                    System.err.println( "new value prop = " + strPath +
                                        ", " + strType + ", " +
                                        strStringElement );

                }
                else
                {
                    doLoad( elemChild,
                            strPath + elemChild.getTagName() + "/",
                            propHolder );
                }
            }
        }

        // With no class or value child the element's own text becomes its value, which also gives
        // intermediate elements that only hold children an entry of their own.
        if ( !bHasClassElement && !bHasValueElement )
        {
            String strStringElement = XMLUtil.getElementTextValue( elemRoot );

            String strType = elemRoot.getAttribute( "type" );

            if ( strType != null )
                strStringElement = convertValueByTypeModificator( strStringElement,
                                                                  strType );

            propHolder.setProperty( strPath, strStringElement );

            System.err.println( "new text prop = " + strPath + ", " +
                                strType + ", " + strStringElement );
        }
    }

    /* (non-Javadoc)
     * @see br.com.r4j.configurator.ConfigLoader#finishLoadProperties(br.com.r4j.configurator.PropertiesHolder)
     */
    public void finishLoadProperties( PropertiesHolder propHolderParent )
    {
    }

    /**
     * Converte o valor conforme o modificador de tipo.
     *
     * @param strStringElement o valor lido.
     * @param strType o tipo; "path" converte para caminho canônico.
     * @return String
     */
    protected String convertValueByTypeModificator( String strStringElement,
                                                    String strType )
    {
        // Only the exact, case-sensitive type "path" triggers conversion; every other type returns
        // the text as read.
        if ( strType.equals( "path" ) )
            return convertPath( strStringElement );
        else
            return ( strStringElement );
    }

    /**
     * Converte para o caminho canônico com barras "/".
     *
     * @param strPath o caminho.
     * @return String o caminho convertido, ou o original em caso de erro.
     */
    protected String convertPath( String strPath )
    {
        try
        {
            System.err.println( "convertPath = " +
                                new File( strPath ).getCanonicalPath().replace( '\\',
                                                                                '/' ) );
            // getCanonicalPath resolves . and .. segments and backslashes become slashes, so
            // "C:\app\..\logs" becomes "C:/logs"; any exception returns the input unchanged.
            return ( new File( strPath ).getCanonicalPath().replace( '\\', '/' ) );
        }
        catch ( Exception e )
        {
            return ( strPath );
        }
    }

}
