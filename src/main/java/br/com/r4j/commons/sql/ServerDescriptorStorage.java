package br.com.r4j.commons.sql;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerDescriptorStorage 
{
    private static Log log = LogFactory.getLog(ServerDescriptorStorage.class.getName());
    
    private static ServerDescriptorStorage singleton = null;
    private HashMap mapDescs = new HashMap();
    private ServerDescriptor standard = null;
    
    /**
     * Obt?m uma inst?ncia do ServerDescriptorStorage.
     * @return O ServerDescriptorStorage.
     */
    public static ServerDescriptorStorage getInstance() 
    {
        if (singleton == null) 
        {
            singleton = new ServerDescriptorStorage();
        }
        return singleton;
    }
    
    /**
     * Adiciona um novo serverDescriptor.
     * @param strServerType O tipo de servidor.
     * @param desc O serverDescriptor a ser usado.
     */
    public void addServerDescriptor(String strServerType, ServerDescriptor desc) 
    {
        // A later registration under the same key replaces the earlier descriptor.
        mapDescs.put(strServerType, desc);
    }
    
    /**
     * Obt?m um serverDescriptor.
     * @param strServerType O tipo de servidor.
     * @return O serverDescriptor para o tipo de servidor pedido, ou o serverDescriptor
     *          padr?o (standard) se o tipo de servidor pedido n?o possui um descritor definido.
     */
    public ServerDescriptor getServerDescriptor(String strServerType) 
    {
        // Falls back to whatever was registered under "standard"; if that key was never added,
        // null is returned.
        Object o = mapDescs.get(strServerType);
        if (o == null) 
            o = mapDescs.get("standard");
        return (ServerDescriptor)o;
    }
}
