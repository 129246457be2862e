package br.com.r4j.configurator;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Faz o papel de um Configurator Básico.
 */
public class PlainConfigurator extends BaseConfigurator
{

    /**
     * Declared but not used in this class.
     */
    private static Logger clsCat = Logger.getLogger( PlainConfigurator.class.getName() );

    /**
     * Constrói o Configurador porém no diretório informado nos parâmetros.
     *
     * @param flTmp diretório de configuração.
     * @throws ConfiguratorException se a configuração falhar.
     * @throws IOException se o caminho não puder ser resolvido.
     */
    public static void createConfigurator( File flTmp )
        throws ConfiguratorException,
               IOException
    {
        // Only the side effects of construction matter; the instance is discarded.
        new PlainConfigurator( flTmp );
    }

    /**
     * Construtor Basico.
     *
     * @throws ConfiguratorException se a configuração falhar.
     */
    public PlainConfigurator( )
        throws ConfiguratorException
    {
        super();

        // The default constructor adds no configuration path before looking for root properties.
        lookForRootProperties();
    }

    /**
     * Contrói o Configurador porém no diretório informado nos parâmetros.
     *
     * @param flTmp diretório de configuração.
     *
     * @throws ConfiguratorException se a configuração falhar.
     * @throws IOException se o caminho não puder ser resolvido.
     */
    public PlainConfigurator( File flTmp )
        throws ConfiguratorException,
               IOException
    {
        super();

        // The canonical path is added before lookForRootProperties so the lookup can see the given
        // directory; getCanonicalPath is where IOException comes from.
        addConfigurationPath( flTmp.getCanonicalPath() );

        lookForRootProperties();
    }

}
