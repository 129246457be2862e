package br.com.r4j.commons.sql;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Esta classe armazena os diversos servidores utilizados
 * durante a execu??o. Para um servidor poder ser
 * utilizado, primeiro ele deve ser alocado junto a esta classe,
 * atrav?s do m?todo add. Para resgat?-lo, submeta a requisi??o
 * atrav?s do m?todo getServer passando como par?metro a string
 * equivalente a alcunha do servidor.
 */
public class ServersRepository 
{
    public static Logger log = Logger.getLogger(ServersRepository.class.getName());
    
    private static ServersRepository singleton = null;
    private HashMap mapServers = null;
    
    /**
     * Obt?m o reposit?rio de servidores.
     * @return O reposit?rio.
     */
    public static ServersRepository getInstance() 
    {
        if (singleton == null) 
        {
            singleton = new ServersRepository();
        }
        return singleton;
    }

    /**
     * Construtor do ServersRepository (como ? um Singleton, esse construtor
     * ? privado e pode ser acessado apenas pelo m?todo getInstance()).
     */
    private ServersRepository() 
    {
        // Keyed by Server.getName(), so names must be unique across the repository.
        mapServers = new HashMap();
    }

    /**
     * Adiciona um servidor ao reposit?rio de servidores.
     * @param svr O servidor.
     */
    public void add(Server svr) 
    {
        // A server whose name is already present replaces the previous entry silently.
        mapServers.put(svr.getName(), svr);
    }
    
    /**
     * Obt?m o servidor solicitado ou <B>null</B> se n?o houver um servidor
     * com o nome solicitado.
     * @param strId O nome do servidor solicitado.
     * @return Obt?m ou o servidor solicitado ou <B>null</B>.
     */
    public Server getServer(String strId) 
    {
        return (Server)mapServers.get(strId);
    }
}
