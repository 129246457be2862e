package br.com.r4j.configurator;

/**
 * Responsável por validar as propriedades após seu carregamento.
 */
public interface PropertyHandler
{

    /**
     * Valida as propriedades.
     *
     * @param strBasePath
     * @param propHolder
     */
    public void handleProperties( String strBasePath, PropertiesHolder propHolder );

}
