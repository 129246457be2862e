/*
 * Registers a JNDI-backed pool by reading a pool name and resource name under strPath and wrapping
 * them in a JNDIDataSourceConnectionPool. Keys are plain concatenation, so the path "jndi.a."
 * reads "jndi.a.pool.name". The pool is appended to the same global list the
 * ConnectionPoolPropertyHandler fills, and the list is created on first use.
 */
package br.com.r4j.jdbc.configuration;

import br.com.r4j.configurator.Configurator;
import br.com.r4j.configurator.PropertiesHolder;
import br.com.r4j.configurator.PropertyHandler;
import br.com.r4j.jdbc.ConnectionPool;
import br.com.r4j.jdbc.JNDIDataSourceConnectionPool;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class handles the R4J properties based on resources to be accessed 
 * via JNDI.
 * 
 */
public class JNDIDataSourcePropertyHandler
	implements PropertyHandler
{
    private static Logger log =
        Logger.getLogger(
        		JNDIDataSourcePropertyHandler.class.getName());


    /* (non-Javadoc)
     * @see br.com.r4j.configurator.PropertyHandler#handleProperties(java.lang.String, br.com.r4j.configurator.PropertiesHolder)
     */
    public void handleProperties(String strPath, PropertiesHolder propHolder) {
        log.debug("handleProperties:begin");
        try{
            String strPoolName =
    			propHolder.getStringProperty(strPath+"pool.name");
            log.debug("handleProperties:path = "+strPath+"pool.name" +
            		", strPoolName = "+strPoolName);
            String strResourceName =
            	propHolder.getStringProperty(strPath+"resource.name");
        	// Only these two values are read, and both are passed on without a null check.
        	ConnectionPool connPool = new JNDIDataSourceConnectionPool(strPoolName, strResourceName );
        	
            List listPoolProperties =
                (List)Configurator.getPropsHolder().getObjectProperty(
                    "br.com.r4j.jdbc.ConnectionPoolManager.list_pool_props"
                );
            // The list is created here only if no handler of either kind has stored it yet.
            if(listPoolProperties == null){
                listPoolProperties = new ArrayList();
                Configurator.getPropsHolder().setProperty(
                        "br.com.r4j.jdbc.ConnectionPoolManager.list_pool_props",
                        listPoolProperties);
            }
            listPoolProperties.add(connPool);
        }
        catch (Exception e) {
            // A failure leaves the list unchanged; it is logged and printed, and the call returns
            // normally.
            log.warn("unknown exception",e);
            e.printStackTrace();
        }

        System.err.println("JNDIDataSourcePropertyHandler::handleProperties(PropertiesHolder propHolder) -> end");
    }

}
