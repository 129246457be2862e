/*
 * A BaseConfigurator that loads configuration through a servlet-aware XML loader.
 * createConfigurator builds one for its side effects and keeps no reference. The constructor
 * registers the loader for "xml", adds the canonical path of the config file and then calls
 * lookForRootProperties, in that order.
 */
package br.com.r4j.r4w.configurator;

import br.com.r4j.configurator.BaseConfigurator;
import br.com.r4j.configurator.ConfiguratorException;
import br.com.r4j.configurator.PlainConfigurator;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

public class ServletConfigurator extends BaseConfigurator
{
	private static Logger		clsCat = Logger.getLogger(PlainConfigurator.class.getName());
	
	public static void createConfigurator(File flTmp, ServletContext srvCtx)
	throws ConfiguratorException, ServletException, IOException
	{
		new ServletConfigurator(flTmp, srvCtx);
	}
	
	private ServletConfigurator(File flTmp, ServletContext srvCtx)
	throws ConfiguratorException, ServletException, IOException
	{
		super();
		
		ServletXMLConfigLoader configLoader = new ServletXMLConfigLoader();
		configLoader.setServletContext(srvCtx);
		registerConfigLoader(configLoader, "xml");
		
		addConfigurationPath(flTmp.getCanonicalPath());
		System.err.println("flTmp.getCanonicalPath() = " + flTmp.getCanonicalPath());
		
		lookForRootProperties();
	}
	
	/**
	 * Overrides the base hook with an empty body, so this class adds no default loaders of its
	 * own.
	 */
	protected void loadDefaultConfigLoaders()
	{
	}
}
