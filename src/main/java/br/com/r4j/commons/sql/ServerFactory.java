package br.com.r4j.commons.sql;

import br.com.r4j.commons.sql.byreqcacheimpl.ByReqCacheServerFactory;
import br.com.r4j.jdbc.ConnectionPool;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public abstract class ServerFactory 
{
    public static Logger log = Logger.getLogger(ServerFactory.class.getName());
    
    /**
     * Obt?m a fabrica de servidores ByReqCache.
     * @param serverDesc O descritor para o servidor.
     * @return A fabrica de servidores.
     */
    public static ServerFactory getByReqCacheServerFactory(ServerDescriptor serverDesc) 
    {
        return new ByReqCacheServerFactory(serverDesc);
    }

    /**
     * Obt?m a fabrica de servidores ByReqCache.
     * @param serverDesc O identificador do descritor para o servidor.
     * @return A fabrica de servidores.
     */
    public static ServerFactory getByReqCacheServerFactory(String serverDesc) 
    {
        // An unknown descriptor id falls back to "standard" in ServerDescriptorStorage, and may
        // yield null if that is also unregistered.
        return new ByReqCacheServerFactory(ServerDescriptorStorage.getInstance().getServerDescriptor(serverDesc));
    }
    
    /**
     * Obt?m a fabrica de servidores ByReqCache para uso do descritor padr?o (standard).
     * @return A fabrica de servidores.
     */
    public static ServerFactory getByReqCacheServerFactory() 
    {
        // Equivalent to passing "standard" to the string overload.
        return new ByReqCacheServerFactory(ServerDescriptorStorage.getInstance().getServerDescriptor("standard"));
    }

    /**
     * Obt?m o servidor a partir de um pool de conex?es (Veja {@link br.com.r4j.jdbc.ConnectionPool}).
     * @param connPool O pool de conex?es a ser utilizado.
     * @param strServerName O nome dado ao servidor.
     * @return O servidor referenciado pelo pool de conex?o.
     * @exception SQLException Se houver um erro nos metadados da conex?o.
     */
    public abstract Server getServer(ConnectionPool connPool, String strServerName) throws SQLException;
}
