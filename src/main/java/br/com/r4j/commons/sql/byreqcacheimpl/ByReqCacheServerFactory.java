/*
 * Builds servers backed by a by-request cache manager. Each getServer call creates a new manager
 * from the pool, the given name and this factory's descriptor, takes that manager's server and
 * registers it in the shared repository. A default instance using the standard descriptor is
 * created lazily on first request and reused afterwards.
 */
package br.com.r4j.commons.sql.byreqcacheimpl;

import br.com.r4j.commons.sql.Server;
import br.com.r4j.commons.sql.ServerDescriptor;
import br.com.r4j.commons.sql.ServerDescriptorStorage;
import br.com.r4j.commons.sql.ServerFactory;
import br.com.r4j.commons.sql.ServersRepository;
import br.com.r4j.jdbc.ConnectionPool;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class ByReqCacheServerFactory extends ServerFactory 
{
    public static Logger log = Logger.getLogger(ByReqCacheServerFactory.class.getName());
    
    private static ByReqCacheServerFactory singleton = null;
    private ServerDescriptor desc = null;
    
    /**
     * Obt?m o ServerFactory Default 
     * @return A instancia padrao, que usa o descritor standard.
     */
    public static ByReqCacheServerFactory getDefaultInstance() 
    {
        if (singleton == null) 
        {
            singleton = new ByReqCacheServerFactory(ServerDescriptorStorage.getInstance().
                                                                getServerDescriptor("standard"));
        }
        return singleton;
    }
    
    /**
     * ByReqCacheServerFactory construtor
     */
    public ByReqCacheServerFactory(ServerDescriptor desc) {
        this.desc = desc;
    }

    /**
     * Cria o servidor e o registra no ServersRepository.
     */
    public Server getServer(ConnectionPool connPool, String strServerName) throws SQLException {
        if (log.isDebugEnabled())
            log.debug("getServer:begin");
        // A fresh manager is created on every call, so calling twice with one name yields two
        // separate managers.
        ByReqCacheServerManager srvMan = new ByReqCacheServerManager(strServerName, connPool, desc);
        Server srv = srvMan.getServer();
        // The repository keys servers by name, so registering replaces any earlier server with the
        // same name.
        ServersRepository.getInstance().add(srv);
        return srv;
    }
}
