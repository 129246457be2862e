package br.com.r4j.jdbc.configuration;

import br.com.r4j.configurator.PropertiesHolder;

/**
 * Connection pool settings, with helpers that build the property keys
 * they are read from.
 */
public final class PoolProperties extends PropertiesHolder {
	/**
	 * Suffixes appended to a path prefix to form full property keys; the prefix must end with its
	 * own separator, since none is inserted.
	 */
	protected static final String JAVA_PROP_POOL_NAME_KEY = "pool.name";
	protected static final String JAVA_PROP_POOL_CLASS_KEY = "pool.class";
	protected static final String JAVA_PROP_SERVER_URL_KEY = "server.url";
	protected static final String JAVA_PROP_DATABASE_NAME_KEY = "database.name";
	protected static final String JAVA_PROP_USER_KEY = "user.name";
	protected static final String JAVA_PROP_PASSWORD_KEY = "user.password";
	protected static final String JAVA_PROP_DRIVER_URL_KEY = "driver.url";
	protected static final String JAVA_PROP_DRIVER_CLASS_KEY = "driver.class";
	protected static final String JAVA_PROP_SERVER_TYPE_KEY = "server.type";
	protected static final String JAVA_PROP_TEST_TABLE_KEY = "test.table";
	protected static final String JAVA_PROP_TEST_DELAY_KEY = "test.delay";
	protected static final String JAVA_PROP_CONN_INICAP_KEY = "connections.inicapacity";
	protected static final String JAVA_PROP_CONN_MAXCAP_KEY = "connections.maxcapacity";
	protected static final String JAVA_PROP_CONN_INCRATE_KEY = "connections.incrate";
	protected static final String JAVA_PROP_CONN_SHRINKTIME_KEY = "connections.shrinktime";
	//Log's class base; SQL logging is enabled when it is set.
	protected static final String JAVA_PROP_LOG_SQL_KEY = "log.sql";

	/**
	 * Not referenced by the shown constructors; a pool class name left unset stays as whatever the
	 * caller passed.
	 */
	protected static final String JAVA_PROP_POOL_CLASS_DEFAULT_VALUE = 
		"br.com.r4j.jdbc.mysql.DriverBasedSQLConnectionPoolTask";

	

	/**
	 * Returns the key of the pool name under the given path.
	 */
	public static String getNameKey(String strPath) {
		return strPath + JAVA_PROP_POOL_NAME_KEY;
	}

	/**
	 * Returns the key of the driver URL under the given path.
	 */
	public static String getDriverUrlKey(String strPath) {
		return strPath + JAVA_PROP_DRIVER_URL_KEY;
	}

	/**
	 * Returns the key of the driver class under the given path.
	 */
	public static String getDriverClassKey(String strPath) {
		return strPath + JAVA_PROP_DRIVER_CLASS_KEY;
	}

	/**
	 * Returns the key of the pool class under the given path.
	 */
	public static String getPoolClassKey(String strPath) {
		return strPath + JAVA_PROP_POOL_CLASS_KEY;
	}

	/**
	 * Returns the key of the server URL under the given path.
	 */
	public static String getPoolServerUrlKey(String strPath) {
		return strPath + JAVA_PROP_SERVER_URL_KEY;
	}

	/**
	 * Returns the key of the database name under the given path.
	 */
	public static String getPoolDatabaseNameKey(String strPath) {
		return strPath + JAVA_PROP_DATABASE_NAME_KEY;
	}

	/**
	 * Returns the key of the user name under the given path.
	 */
	public static String getPoolUserKey(String strPath) {
		return strPath + JAVA_PROP_USER_KEY;
	}

	/**
	 * Returns the key of the user password under the given path.
	 */
	public static String getPoolPasswordKey(String strPath) {
		return strPath + JAVA_PROP_PASSWORD_KEY;
	}

	/**
	 * Returns the key of the server type under the given path.
	 */
	public static String getPoolServerTypeKey(String strPath) {
		return strPath + JAVA_PROP_SERVER_TYPE_KEY;
	}

	/**
	 * Returns the key of the test table under the given path.
	 */
	public static String getPoolTestTableKey(String strPath) {
		return strPath + JAVA_PROP_TEST_TABLE_KEY;
	}

	/**
	 * Returns the key of the test delay under the given path.
	 */
	public static String getPoolTestDelayKey(String strPath) {
		return strPath + JAVA_PROP_TEST_DELAY_KEY;
	}

	/**
	 * Returns the key of the initial capacity under the given path.
	 */
	public static String getPoolInitialCapacityKey(String strPath) {
		return strPath + JAVA_PROP_CONN_INICAP_KEY;
	}

	/**
	 * Returns the key of the maximum capacity under the given path.
	 */
	public static String getPoolMaximumCapacityKey(String strPath) {
		return strPath + JAVA_PROP_CONN_MAXCAP_KEY;
	}

	/**
	 * Returns the key of the increment rate under the given path.
	 */
	public static String getPoolGrowingRateKey(String strPath) {
		return strPath + JAVA_PROP_CONN_INCRATE_KEY;
	}

	/**
	 * Returns the key of the SQL log class base under the given path.
	 */
	public static String getLogSQLKey(String strPath) {
		return strPath + JAVA_PROP_LOG_SQL_KEY;
	}

	/**
	 * Returns the key of the shrink delay under the given path.
	 */
	public static String getPoolShrinkingDelayKey(String strPath) {
		return strPath + JAVA_PROP_CONN_SHRINKTIME_KEY;
	}

	private String strPoolClassName;
	private String strPoolName;
	private String strServerType;
	private String strServerURL;
	private String strUserName;
	private String strPassword;
	private String strDatabaseName;
	private String strDriverUrl;
	private String strDriverClassName = null;
	private String strTestTableName;
	private int iPoolInitialCapacity;
	private int iPoolMaxCapacity;
	private int iIncrementRate;
	private int iShrinkDelay;
	private int iTestDelay;
	private boolean isLoggingSQL;
	private String strLogSQLClassBase;

	/**
	 * Defaults the server to "localhost" and the database to "userdb", with empty pool name, pool
	 * class, user and password.
	 */
	public PoolProperties() {
		this("","","localhost","userdb","","");
	}

	public PoolProperties(String aPoolName, String aPoolClassName,
								String aServerURL, String aDatabaseName,
								String aUserName, String aPassword) {
		this(aPoolName, aPoolClassName, aServerURL, aDatabaseName, aUserName, aPassword, null);
	}

	/**
	 * Fixed defaults: server type "mysql", test delay 190, initial capacity 3, maximum capacity
	 * 12, increment 3, shrink delay 60. No range checks are made, so initial capacity may exceed
	 * maximum if set that way.
	 */
	public PoolProperties(String aPoolName, String aPoolClassName,
								String aServerURL, String aDatabaseName,
								String aUserName, String aPassword,
								String strLoggingSQLClassBase) {
		strPoolName = aPoolName;
		strPoolClassName = aPoolClassName;
		strServerURL = aServerURL;
		strDatabaseName = aDatabaseName;
		strUserName = aUserName;
		strPassword = aPassword;
		strServerType = "mysql";
		strDriverUrl = "";
		strDriverClassName = "";
		strTestTableName = "";
		iTestDelay = 190;
		iPoolInitialCapacity = 3;
		iPoolMaxCapacity = 12;
		iIncrementRate = 3;
		iShrinkDelay = 60;
		// SQL logging is on exactly when a log class base is given; the flag is derived, never set
		// on its own.
		isLoggingSQL = strLoggingSQLClassBase != null;
		strLogSQLClassBase = strLoggingSQLClassBase;
	}

	public boolean isLoggingSQL(){
		return isLoggingSQL;
	}

	public String getLogSQLClassBase(){
		return strLogSQLClassBase;
	}

	/**
	 * Keeps the logging flag in step with the class base; passing null disables SQL logging.
	 */
	public void setLogSQLClassBase(String strLogSQLClassBase){
		this.strLogSQLClassBase = strLogSQLClassBase;
		isLoggingSQL = strLogSQLClassBase != null;
	}

	public String getPoolClassName() {
		return strPoolClassName;
	}

	public String getPoolName() {
		return strPoolName;
	}
		
	public String getServerType() {
		return strServerType;
	}

	public String getServerURL() {
		return strServerURL;
	}

	public String getDriverClassName() {
		return strDriverClassName;
	}

	public String getUserName(){
		return strUserName;
	}

	public String getPassword(){
		return strPassword;
	}

	public String getDatabaseName(){
		return strDatabaseName;
	}

	public String getTestTableName(){
		return strTestTableName;
	}

	public int getTestDelay(){
		return iTestDelay;
	}

	public int getPoolInitialCapacity(){
		return iPoolInitialCapacity;
	}

	public int getPoolMaxCapacity(){
		return iPoolMaxCapacity;
	}

	public int getPoolIncrementRate(){
		return iIncrementRate;
	}

	public int getShrinkDelay(){
		return iShrinkDelay;
	}

	public void setPoolClassName (String aValue) {
		strPoolClassName = aValue;
	}

    public void setDriverClassName (String aValue) {
        strDriverClassName = aValue;
    }
    
	public void setPoolName (String aValue) {
		strPoolName = aValue;
	}
		
	public void setServerType (String aValue) {
		strServerType = aValue;
	}

	public void setServerURL (String aValue) {
		strServerURL = aValue;
	}

	public void setUserName(String aValue){
		strUserName = aValue;
	}

	public void setPassword(String aValue){
		strPassword = aValue;
	}

	public void setDatabaseName(String aValue){
		strDatabaseName = aValue;
	}

	public void setTestTableName(String aValue){
		strTestTableName = aValue;
	}

	public void setTestDelay(int aValue){
		iTestDelay = aValue;
	}

	public void setPoolInitialCapacity(int aValue){
		iPoolInitialCapacity = aValue;
	}

	public void setPoolMaxCapacity(int aValue){
		iPoolMaxCapacity = aValue;
	}

	public void setPoolIncrementRate(int aValue){
		iIncrementRate = aValue;
	}

	public void setShrinkDelay(int aValue){
		iShrinkDelay = aValue;
	}

	public String getDriverUrl(){
		return strDriverUrl;
	}

	public void setDriverUrl(String aValue){
		strDriverUrl = aValue;
	}

	public String toString(){
		String strRetVal = "PoolProperties:\n";
		strRetVal += "\tstrPoolClassName = " + strPoolClassName + "\n";
		strRetVal += "\tstrServerType = " + strServerType + "\n";
		strRetVal += "\tstrServerURL = " + strServerURL + "\n";
		strRetVal += "\tstrUserName = " + strUserName + "\n";
		strRetVal += "\tstrPassword = " + (strPassword == null ? null : "********") + "\n";
		// A password in the driver URL is masked as well.
		strRetVal += "\tstrDriverUrl = " + (strDriverUrl == null ? null : strDriverUrl.replaceAll("(?i)(password=)[^&;]*", "$1********")) + "\n";
		strRetVal += "\tstrDatabaseName = " + strDatabaseName + "\n";
		strRetVal += "\tstrTestTableName = " + strTestTableName + "\n";
		strRetVal += "\tiTestDelay = " + iTestDelay + "\n";
		strRetVal += "\tiPoolInitialCapacity = " + iPoolInitialCapacity + "\n";
		strRetVal += "\tiPoolMaxCapacity = " + iPoolMaxCapacity + "\n";
		strRetVal += "\tiIncrementRate = " + iIncrementRate + "\n";
		strRetVal += "\tiShrinkDelay = " + iShrinkDelay + "\n";
		strRetVal += "\tstrLogSQLClassBase = " + strLogSQLClassBase + "\n";
		return strRetVal;
	}
}//public final class PoolProperties extends PropertiesHolder =end
