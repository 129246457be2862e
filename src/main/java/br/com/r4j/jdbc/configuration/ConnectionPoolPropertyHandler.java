/*
 * Reads one pool's settings from a PropertiesHolder, builds a PoolProperties from them and appends
 * it to a shared list kept in the global Configurator holder. Each key is strPath with a fixed
 * suffix added, so strPath must carry its own separator; for example, "db.main." reads
 * "db.main.pool.name". Six base settings go into the constructor. The optional ones override the
 * PoolProperties defaults only when present. The list key is the same one the JNDI handler writes
 * to, so both kinds of pool end up in one list.
 */
package br.com.r4j.jdbc.configuration;

import br.com.r4j.configurator.Configurator;
import br.com.r4j.configurator.PropertiesHolder;
import br.com.r4j.configurator.PropertyHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ConnectionPoolPropertyHandler implements PropertyHandler {
    private static Logger log =
        Logger.getLogger(
            ConnectionPoolPropertyHandler.class.getName());


    /* (non-Javadoc)
     * @see br.com.r4j.configurator.PropertyHandler#handleProperties(java.lang.String, br.com.r4j.configurator.PropertiesHolder)
     */
    public void handleProperties(String strPath, PropertiesHolder propHolder) {
        log.debug("handleProperties:begin");
        try{
            // The six base values are passed exactly as the holder returns them, with no null
            // check, unlike the optional settings below.
            PoolProperties poolProps = new PoolProperties(
                    propHolder.getStringProperty( PoolProperties.getNameKey(strPath)),
                    propHolder.getStringProperty( PoolProperties.getPoolClassKey(strPath)),
                    propHolder.getStringProperty( PoolProperties.getPoolServerUrlKey(strPath)),
                    propHolder.getStringProperty( PoolProperties.getPoolDatabaseNameKey(strPath)),
                    propHolder.getStringProperty( PoolProperties.getPoolUserKey(strPath)),
                    propHolder.getStringProperty( PoolProperties.getPoolPasswordKey(strPath))
            );
            // An optional string replaces the constructor default only when the holder returns
            // non-null; with no server.type key, the type stays "mysql".
            String strPropValue = propHolder.getStringProperty( PoolProperties.getDriverUrlKey(strPath) );
            if(strPropValue != null)
                poolProps.setDriverUrl(strPropValue);

            strPropValue = propHolder.getStringProperty( PoolProperties.getDriverClassKey(strPath) );
            if(strPropValue != null)
                poolProps.setDriverClassName(strPropValue);

            strPropValue = propHolder.getStringProperty( PoolProperties.getPoolServerTypeKey(strPath) );

            if(strPropValue != null)
                poolProps.setServerType(strPropValue);

            strPropValue = propHolder.getStringProperty( PoolProperties.getPoolTestTableKey(strPath) );
            if(strPropValue != null)
                poolProps.setTestTableName(strPropValue);

            // Integer settings follow the same rule, so an absent connections.maxcapacity leaves
            // the default of 12.
            Integer intPropValue = propHolder.getIntegerProperty( PoolProperties.getPoolTestDelayKey(strPath) );
            if(intPropValue != null)
                poolProps.setTestDelay(intPropValue.intValue());

            intPropValue = propHolder.getIntegerProperty( PoolProperties.getPoolInitialCapacityKey(strPath) );
            if(intPropValue != null)
                poolProps.setPoolInitialCapacity(intPropValue.intValue());

            intPropValue = propHolder.getIntegerProperty( PoolProperties.getPoolMaximumCapacityKey(strPath) );
            if(intPropValue != null)
                poolProps.setPoolMaxCapacity(intPropValue.intValue());

            intPropValue = propHolder.getIntegerProperty( PoolProperties.getPoolGrowingRateKey(strPath) );
            if(intPropValue != null)
                poolProps.setPoolIncrementRate(intPropValue.intValue());

            intPropValue = propHolder.getIntegerProperty( PoolProperties.getPoolShrinkingDelayKey(strPath) );
            if(intPropValue != null)
                poolProps.setShrinkDelay(intPropValue.intValue());

            // Set even when null, which turns SQL logging off because setLogSQLClassBase sets
            // isLoggingSQL from whether the value is non-null.
            poolProps.setLogSQLClassBase(propHolder.getStringProperty(PoolProperties.getLogSQLKey(strPath)));

            // The list is read from the global Configurator holder, not from propHolder, so every
            // handled path adds to one list; it also receives ConnectionPool objects, hence the
            // raw List.
            List listPoolProperties =
                (List)Configurator.getPropsHolder().getObjectProperty(
                    "br.com.r4j.jdbc.ConnectionPoolManager.list_pool_props"
                );
            // Only the first handler call finds no list; it creates and stores one, and later
            // calls find it under the same key.
            if(listPoolProperties == null){
                listPoolProperties = new ArrayList();
                Configurator.getPropsHolder().setProperty(
                        "br.com.r4j.jdbc.ConnectionPoolManager.list_pool_props",
                        listPoolProperties);
            }
            listPoolProperties.add(poolProps);
        }
        catch (Exception e) {
            // On any exception, nothing is appended; the error is logged and printed, and the
            // method still returns normally.
            log.warn("unknown exception",e);
            e.printStackTrace();
        }

        System.err.println("ConnectionPoolPropertyHandler::handleProperties(PropertiesHolder propHolder) -> end");
    }

}
