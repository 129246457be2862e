package br.com.r4j.commons.sql;

import java.sql.SQLException;

public interface DBObject {
    
    /**
     * Type codes returned by getDbObjectType, one per kind of object.
     */
    public final int SERVER=1;
    public final int DB=2;
    public final int TABLE=3;
    public final int FIELD=4;
    public final int FK=5;
    public final int INDEX=6;
    
    /**
     * A identifier used to present the 
     * object to the user. 
     */
    String getName();
    
    /**
     * Returns a unique id to identify
     * which type of object is.
     * See the constants defined at the interface
     * to identify the structure.
     */
    int getDbObjectType();
        
    /**
     * May need database access, so it can throw SQLException.
     */
    ServerManager getServerManager() throws SQLException;
}
