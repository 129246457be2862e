/*
 * Configures Log4J from a PropertiesHolder under a caller-supplied base path. handleProperties
 * looks up a Configurator object stored at the base path plus "configurator". If a resource file
 * name is also given, it copies that file with each ${log4j-logs-location} placeholder replaced
 * and configures Log4J from the copy. Without a resource, a PropertyConfigurator is fed the
 * holder's String properties instead. Whenever neither route returns, the method falls back to
 * BasicConfigurator, and progress goes to standard error because logging may not work yet.
 */
package br.com.r4j.configurator;

import br.com.r4j.commons.util.URLs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Responsável por configurar o Log4J.
 */
public class Log4JPropertyHandler implements PropertyHandler
{

    /**
     * Obtained when the class loads, before any configuration; the test messages below go through
     * it to show whether the new setup produces output.
     */
    private static Logger log = Logger.getLogger( Log4JPropertyHandler.class.getName() );

    /** Key, dentro de um grupo com. basePath, relativa ao Configurator. */
    public static final String LOG4J_CONFIGURATOR_CLASS_KEY = "configurator";

    /** Key, dentro de um grupo com. basePath, relativa ao nome do recurso ou arquivo de configuração. */
    public static final String LOG4J_CONFIGURATOR_RESOURCE = "log4j-resource";

    /**
     * Key, dentro de um grupo com. basePath, para pegar o nome da key {log4j-logs-location}.
     * Ex: ${log4j-logs-location}/log
     */
    public static final String LOG4J_LOGS_LOCATION = "log4j-logs-location";

    /**
     * Construtor Default.
     */
    public Log4JPropertyHandler( )
    {

    }

    /**
     * Método já que implementa PropertyHandler, capaz de configurar o Logging.
     * @param propHolder
     * @param strBasePath
     */
    public void handleProperties( String strBasePath, PropertiesHolder propHolder )
    {
        // Stays null when the key is absent, the stored object is not a Configurator (the
        // ClassCastException is caught below), or the lookup throws; null leads straight to the
        // BasicConfigurator fallback.
        org.apache.log4j.spi.Configurator confLog4J = null;

        try
        {
            // The base path is concatenated without a separator, so it must end with one: base
            // path "log4j/" gives the key "log4j/configurator".
            System.err.println( "Log4JPropertyHandler::handleProperties: confLog4J key: " +
                                strBasePath +
                                LOG4J_CONFIGURATOR_CLASS_KEY );

            confLog4J = ( org.apache.log4j.spi.Configurator )propHolder.getObjectProperty( strBasePath +
                                                                                           LOG4J_CONFIGURATOR_CLASS_KEY );
        }
        catch ( Exception exp )
        {
            System.err.println( "A classe não foi encontrada ou não pode ser casteada para org.apache.log4j.Configurator" );
            exp.printStackTrace();
        }

        if ( confLog4J != null )
        {
            // pode ser que o Log4J já possua o resource a ser utilizado na configuração
            FileOutputStream fOut = null;
            // Both streams stay null on paths that never read the resource; close in the finally
            // block then throws a NullPointerException that the empty catch swallows.
            FileInputStream fIn = null;

            try
            {
                String strLog4JConfResourceName = propHolder.getStringProperty( strBasePath + LOG4J_CONFIGURATOR_RESOURCE );

                System.err.println( "\tstrLog4JConfResourceName = " + strLog4JConfResourceName );
                System.err.println( "Testando o Configurador " + confLog4J.getClass().getName() + " ..." );

                // A null or blank resource name means configuring from the holder itself, but only
                // a PropertyConfigurator is handled; any other Configurator type skips both
                // branches and ends at the fallback.
                if ( ( strLog4JConfResourceName == null ) || strLog4JConfResourceName.trim().equals( "" ) )
                {
                    if ( confLog4J instanceof PropertyConfigurator )
                    {
                        ( ( PropertyConfigurator )confLog4J ).doConfigure( propHolder.getProperties(),
                                                                           LogManager.getLoggerRepository() );

                        // Logged at error level so the test line passes any threshold up to ERROR
                        // and shows that output works.
                        log.error( "--->Inicializando o log (teste, não é um erro) ..." );

                        System.err.println( "O configurador parece ter funcionado!(2)" );

                        // Returning skips the BasicConfigurator fallback, which would otherwise
                        // add a console appender on top of this setup.
                        return;
                    }
                }
                else
                {
                    System.err.println( "Arquivo de conf: " + strLog4JConfResourceName );

                    // Inicia
                    File flInput = new File( strLog4JConfResourceName );

                    fIn = new FileInputStream( flInput );

                    // Reads the file in one call sized by available(), then decodes it with the
                    // platform default charset.
                    byte[] arrayByte = new byte[ fIn.available() ];

                    fIn.read( arrayByte, 0, arrayByte.length );

                    String strFile = new String( arrayByte );

                    String strPattern = "${" + LOG4J_LOGS_LOCATION + "}";
                    int patternLength = strPattern.length();
                    String strValue = propHolder.getStringProperty( strBasePath + LOG4J_LOGS_LOCATION );
                    int ini;

                    // Each pass splices out the first remaining 22-character placeholder: with the
                    // value "/var/app", "${log4j-logs-location}/log" becomes "/var/app/log". A
                    // missing property is concatenated as the text "null".
                    while ( strFile.indexOf( strPattern ) != -1 )
                    {
                        ini = strFile.indexOf( strPattern );
                        strFile =
                                strFile.substring( 0,
                                                   ini ) + strValue + strFile.substring( ini +
                                                                                         patternLength );
                    }

                    // Escreve
                    File flOutput = new File( strLog4JConfResourceName + ".wrk" );
                    // The substituted text goes to a sibling file with the suffix ".wrk", so
                    // "conf/log4j.xml" yields "conf/log4j.xml.wrk"; the Configurator reads this
                    // copy, not the original.
                    fOut = new FileOutputStream( flOutput );
                    fOut.write( strFile.getBytes() );

                    System.err.println( "Arquivo de conf (URL formatado): " +
                                        URLs.formatURLFromGenericPath( strLog4JConfResourceName + ".wrk" ) );

                    confLog4J.doConfigure( URLs.formatURLFromGenericPath( strLog4JConfResourceName + ".wrk" ),
                                           LogManager.getLoggerRepository() );

                    log.error( "Inicializando o log (teste, não é um erro) ..." );

                    System.err.println( "O configurador parece ter funcionado!(1)" );

                    return;
                }
            }
            catch ( Exception problem )
            {
                // A failure in either branch ends here and, not having returned, continues to the
                // BasicConfigurator fallback.
                System.err.println( "Problemas com o teste do Log4J. Pode ser que ele n\u00e3o esteja funcionando corretamente." );
                System.err.println( "Exce\u00e7\u00e3o associada: " + problem.getClass().getName() + ", " +
                                    problem.getMessage() );
                problem.printStackTrace();
            }
            finally
            {
                try
                {

                    fIn.close();
                }
                catch ( Exception except )
                {
                }
                ;

                try
                {
                    fOut.close();
                }
                catch ( Exception except )
                {
                }
                ;
            }
        }
        else
        {
            System.err.println( "confLog4J == null" );
        }

        // Configura com o padrão básico
        try
        {
            System.err.println( "Tentado aplicar o Configurator ..." );
            // Reached when no Configurator was found, the resource route failed, or a
            // non-PropertyConfigurator had no resource name.
            BasicConfigurator.configure();
            log.error( "Inicializando o log (teste, não é um erro) ..." );
            System.err.println( "Configurator parece ter funcionado!" );
        }
        catch ( Exception problem )
        {
            System.err.println( "Problemas com o teste do Log4J. Pode ser que ele n\u00e3o esteja funcionando corretamente." );
            System.err.println( "Exce\u00e7\u00e3o associada: " + problem.getClass().getName() + ", " +
                                problem.getMessage() );
            problem.printStackTrace();
            System.err.println( "Log4J n\u00e3o ser\u00e1 configurado." );
        }

        System.err.println( "\nend fo log4j configuration!\n\n\n" );
    }

}
