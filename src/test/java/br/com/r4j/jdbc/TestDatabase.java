package br.com.r4j.jdbc;

/**
 * The MariaDB server of the tests, read from the settings R4J_DB_HOST, R4J_DB_PORT, R4J_DB_NAME,
 * R4J_DB_USER and R4J_DB_PASSWORD (environment variables or system properties of the same name);
 * .ci/run starts the server and sets them.
 */
public class TestDatabase
{
    private TestDatabase() {}

    public static String setting(String strName)
    {
        String strValue = System.getProperty(strName, System.getenv(strName));
        if (strValue == null)
            throw new IllegalStateException("setting " + strName + " is not set (see README)");
        return strValue;
    }

    public static String host() { return setting("R4J_DB_HOST"); }
    public static String port() { return setting("R4J_DB_PORT"); }
    public static String database() { return setting("R4J_DB_NAME"); }
    public static String user() { return setting("R4J_DB_USER"); }
    public static String password() { return setting("R4J_DB_PASSWORD"); }

    /** Server URL without a database, as PoolProperties' server.url. */
    public static String serverUrl()
    {
        return "jdbc:mysql://" + host() + ":" + port() + "/";
    }

    /** URL of the test database, as a driver takes it. */
    public static String url()
    {
        return serverUrl() + database() + "?useSSL=false";
    }
}
