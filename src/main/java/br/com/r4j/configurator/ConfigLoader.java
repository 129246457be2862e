/*
 * Contract for a loader that reads properties from a named source into a PropertiesHolder, writes
 * them back, and says whether it can read a given path.
 */
package br.com.r4j.configurator;

public interface ConfigLoader
{
	public PropertiesHolder loadProperties(String aStrSourceName) throws ConfiguratorException;

	public void storeProperties(PropertiesHolder aPropHolder, String aStrSourceName) throws ConfiguratorException;
	/**
	 * BaseConfigurator uses this answer to pick which registered loader reads a path.
	 */
	public boolean canParsePath(String aStrSourceName);

	public void loadProperties(String aStrPropsPathName, PropertiesHolder propHolder)
		throws ConfiguratorException;
	/**
	 * Called once after all resources are loaded, with the merged holder.
	 */
	public void finishLoadProperties(PropertiesHolder propHolder);
}
