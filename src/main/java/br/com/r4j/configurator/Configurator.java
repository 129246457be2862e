/*
 * Holds the key names shared by the loaders and the configurator, and one static instance that
 * subclasses register so callers can reach the current PropertiesHolder.
 */
package br.com.r4j.configurator;

public abstract class Configurator
{
	public static final String INCLUDE_KEY           = "include";
	public static final String INCLUDE_RESOURCE_KEY  = "resource";
	public static final String INCLUDE_LOADER_KEY    = "loader";
	public static final String PROPERTY_HANDLER_KEY  = "property-handler";

	public static final String INCLUDE_VALUE_XMLCL   = "xml";
	public static final String INCLUDE_VALUE_JPROPSCL= "java.properties";

	private static Configurator singleton = null;

	public static Configurator getInstance()
	{
		return singleton;
	}

	protected void setInstance(Configurator aConf)
	{
		singleton = aConf;
	}

	public abstract PropertiesHolder getPropertiesHolder();

	public static PropertiesHolder getPropsHolder()
	{
		// Throws NullPointerException if no subclass has registered an instance yet.
		return getInstance().getPropertiesHolder();
	}
}
