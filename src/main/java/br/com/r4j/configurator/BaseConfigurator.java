/*
 * Builds one PropertiesHolder from a root configuration resource and the resources it includes,
 * then runs the property handlers named inside it. Callers add candidate paths and may register
 * extra ConfigLoader objects; lookForRootProperties then picks the first path some registered
 * loader accepts and calls loadRootProperties. That method loads the tree of includes recursively
 * through loadProperties, resolves "${name}" references with resolveIndirections and
 * doResolveIndirections, and lets each loader used finish its work. Handlers under a "log4j/" key
 * run before all others. The result replaces the holder that getPropertiesHolder returns.
 */
package br.com.r4j.configurator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class BaseConfigurator extends Configurator
{
	private static Logger clsCat =
		Logger.getLogger(br.com.r4j.configurator.BaseConfigurator.class.getName());

	// caminhos candidatos ao recurso de configuração raiz
	private List listStrPossiblePaths = null;
	/**
	 * Every resource path loaded, root and includes alike, appended in the order it was read.
	 */
	private ArrayList listPathStack = null;
	/**
	 * Registered loaders in registration order; the path-matching searches give the path to the
	 * first loader in this list that accepts it.
	 */
	private ArrayList listConfigLoader = null;

	/**
	 * Loaders keyed by class name and, when one was given, also by a short alias such as
	 * Configurator.INCLUDE_VALUE_XMLCL.
	 */
	private HashMap mapConfigLoaderClassToObject = null;
	/**
	 * Maps each loader that loaded something to the last path it loaded; its key set decides which
	 * loaders get finishLoadProperties.
	 */
	private HashMap mapConfigLoaderToPath = null;

	private PropertiesHolder myPropertiesHolder = null;

	/**
	 * Registers this object as the one Configurator.getInstance returns, so the most recently
	 * built configurator is the one that wins. The fields must be created before the default
	 * loaders are registered, because registerConfigLoader writes into them.
	 */
	public BaseConfigurator()
	{
		super();
		super.setInstance(this);
		initInternalVars();
		loadDefaultConfigLoaders();
	}

	private void initInternalVars()
	{
		listPathStack = new ArrayList();
		listConfigLoader = new ArrayList();

		mapConfigLoaderClassToObject = new HashMap();

		listStrPossiblePaths = new ArrayList();

		mapConfigLoaderToPath = new HashMap();

		myPropertiesHolder = new PropertiesHolder();
	}

	protected void loadDefaultConfigLoaders()
	{
		// Registered before the properties loader, so on a path both accept, the XML loader is
		// chosen.
		registerConfigLoader(new XMLConfigLoader(), Configurator.INCLUDE_VALUE_XMLCL);
		registerConfigLoader(new JavaPropertiesConfigLoader(), Configurator.INCLUDE_VALUE_JPROPSCL);
	}

	public void addConfigurationPath(String strAbsolutePath)
	{
		listStrPossiblePaths.add(strAbsolutePath);
	}

	public void registerConfigLoader(ConfigLoader aConf)
	{
		registerConfigLoader(aConf, null);
	}

	/**
	 * The loader is always added to the ordered list, so registering it twice makes it appear
	 * twice there, while in the map a repeated key just replaces the earlier entry.
	 */
	public void registerConfigLoader(ConfigLoader aConf, String aKey)
	{
		mapConfigLoaderClassToObject.put(aConf.getClass().getName(), aConf);
		if(aKey != null)
		{
			mapConfigLoaderClassToObject.put(aKey, aConf);
		}
		listConfigLoader.add(aConf);
	}

	public PropertiesHolder getPropertiesHolder()
	{
		return myPropertiesHolder;
	}

	/**
	 * Tries paths in the order they were added; a path no loader accepts is skipped, and an empty
	 * list or no match ends with "configurator-resource-not-found".
	 */
	protected void lookForRootProperties() throws ConfiguratorException
	{
		ConfigLoader confLoader = null;
		Iterator itPaths     = listStrPossiblePaths.iterator();
		String strPath = null;

		while(true)
		{
			if(!itPaths.hasNext())
			{
				throw new ConfiguratorException(BaseConfigurator.class, "configurator-resource-not-found");
			}

			strPath = (String) itPaths.next();
			confLoader = findCorrectConfigLoader(strPath);

			if(confLoader != null)
			{
				break;
			}
		}

		loadRootProperties(strPath, confLoader);
	}

	private void loadRootProperties(String strRootConfResource, ConfigLoader rootConfLoader)
		throws ConfiguratorException
	{
		// A fresh holder, so a second call does not mix in properties from an earlier load.
		myPropertiesHolder = new PropertiesHolder();
		loadProperties(strRootConfResource, rootConfLoader, myPropertiesHolder);

		// resolvendo as variaveis que estão em forma de indireçoes
		resolveIndirections(myPropertiesHolder);

		// Runs once per distinct loader used, even when that loader read several resources.
		Iterator itConfs = mapConfigLoaderToPath.keySet().iterator();

		while(itConfs.hasNext())
		{
			ConfigLoader confLoader = (ConfigLoader) itConfs.next();
			confLoader.finishLoadProperties(myPropertiesHolder);
		}

		List listHandlersClassesNameKeys = myPropertiesHolder.getPropertyKeysThatContainsElement(Configurator.PROPERTY_HANDLER_KEY);

		int i = 0;
		while(i < listHandlersClassesNameKeys.size())
		{
			Class clsHandler = null;
			String strClassNameKey  = (String) listHandlersClassesNameKeys.get(i);
			// The base is the key up to the handler element; for example
			// "a/log4j/property-handler" gives "a/log4j/", which ends with "log4j/" and so is
			// handled in this first loop.
			String strKeyBase = strClassNameKey.substring(0, strClassNameKey.lastIndexOf(Configurator.PROPERTY_HANDLER_KEY));

			// Iniciar primeiro o log
			if(strKeyBase.endsWith("log4j/"))
			{
				try
				{
					String strClassName = myPropertiesHolder.getStringProperty(strClassNameKey);
					// Carrega a classe do handler
					clsHandler = Class.forName(strClassName);
					((PropertyHandler) clsHandler.newInstance()).handleProperties(strKeyBase, myPropertiesHolder);
					// Removed so the loop below does not run it again; the break means only the
					// first log4j key found gets this early run.
					listHandlersClassesNameKeys.remove(i);
				}
				catch(Exception e)
				{
					throw new ConfiguratorException(BaseConfigurator.class, "config-loader-load-failed", e);
				}
				break;
			}
			i++;
		}

		// Each remaining handler class is loaded by name and built with its no-argument
		// constructor; a load failure and a failure inside handleProperties are reported under
		// different message keys.
		Iterator it = listHandlersClassesNameKeys.iterator();
		while(it.hasNext())
		{
			Class clsHandler = null;
			String strClassNameKey  = (String) it.next();
			try
			{   
				String strClassName = myPropertiesHolder.getStringProperty(strClassNameKey);
				// Carrega a classe do handler
				clsHandler = Class.forName(strClassName);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new ConfiguratorException(BaseConfigurator.class, "config-loader-load-failed", e);
			}

			try
			{   
				String strKeyBase = strClassNameKey.substring(0, strClassNameKey.lastIndexOf(Configurator.PROPERTY_HANDLER_KEY));
				((PropertyHandler) clsHandler.newInstance()).handleProperties(strKeyBase, myPropertiesHolder);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new ConfiguratorException(BaseConfigurator.class, "config-loader-execution-failed", e);
			}
		}
	}

	private void loadProperties(String aStrRootSourceName, String aStrConfLoaderID, PropertiesHolder propsHolder)
		throws ConfiguratorException
	{
		ConfigLoader confLoader = findCorrectConfigLoader(aStrRootSourceName, aStrConfLoaderID);
		loadProperties(aStrRootSourceName, confLoader, propsHolder);
	}

	/**
	 * Reads one resource into a private holder, resolves references within it, then loads each
	 * include it declares into the shared holder before adding its own properties.
	 */
	private void loadProperties(String aStrRootSourceName, ConfigLoader confLoader, PropertiesHolder propHolder)
		throws ConfiguratorException
	{
		PropertiesHolder propHolderTmp = new PropertiesHolder();
		confLoader.loadProperties(aStrRootSourceName, propHolderTmp);
		listPathStack.add(aStrRootSourceName);
		// Keyed by loader, so a loader that reads several resources keeps only the path of the
		// last one.
		mapConfigLoaderToPath.put(confLoader, aStrRootSourceName);

		resolveIndirections(propHolderTmp);

		List listKeyNodes = propHolderTmp.getPropertyKeysThatEndsWithElement(Configurator.INCLUDE_KEY);

		if(listKeyNodes.size() != 0)
		{
			Iterator itResources = listKeyNodes.iterator();
			while(itResources.hasNext())
			{
				String strPath = (String) itResources.next();
				// The XML loader indexes the key with its slashes ("/more/include/").
				if(strPath.endsWith("/")) strPath = strPath.substring(0, strPath.length() - 1);
				System.err.println("->>loadProperties: strPath = " + strPath);
				// An include node names its resource under INCLUDE_RESOURCE_KEY and may name a
				// loader under INCLUDE_LOADER_KEY.
				String strResource = (String) propHolderTmp.getProperty(strPath + "/" + Configurator.INCLUDE_RESOURCE_KEY);
				System.err.println("->>loadProperties: strResource = " + strResource);
				Object objLoader = propHolderTmp.getProperty(strPath + "/" + Configurator.INCLUDE_LOADER_KEY);

				// With no loader given, the include is read by the same loader as the resource
				// that includes it.
				if(objLoader == null)
				{
					loadProperties(strResource, confLoader, propHolder);
					continue;
				}

				if(objLoader instanceof String)
				{
					// A string is treated as a loader id: an alias, a class name, or failing both,
					// whatever loader accepts the path.
					loadProperties(strResource, (String) objLoader, propHolder);
					continue;
				}

				if(objLoader instanceof ConfigLoader)
				{
					loadProperties(strResource, (ConfigLoader) objLoader, propHolder);
					continue;
				}

				System.err.println("BaseConfigurator::loadProperties -> objLoader is nothing know!" + objLoader.getClass().getName());
			}

		}
		// Comes after the include loop, so the including resource's own properties are added after
		// those of everything it includes.
		propHolder.addProperties(propHolderTmp);
	}

	protected ConfigLoader findCorrectConfigLoader(String aStrSourceName)
	{
		ConfigLoader confLoader = null;
		ConfigLoader cnfLoaderTmp =  null;

		Iterator it = listConfigLoader.iterator();

		while(it.hasNext())
		{
			cnfLoaderTmp = (ConfigLoader) it.next();
			if(cnfLoaderTmp.canParsePath(aStrSourceName))
			{
				confLoader = cnfLoaderTmp;
				break;
			}
		}

		return confLoader;
	}

	/**
	 * Looks up the id first as a registered key, then as a class to instantiate by reflection, and
	 * last falls back to path matching; it returns null when none of these finds a loader.
	 */
	protected ConfigLoader findCorrectConfigLoader(String aStrSourceName, String strConfLoaderId)
	{
		ConfigLoader confLoader = (ConfigLoader) mapConfigLoaderClassToObject.get(strConfLoaderId);
		if(confLoader == null)
		{
			Class cls = null;
			try
			{
				// Any failure here, such as an unknown class or a class without a public
				// no-argument constructor, is ignored so that path matching can still be tried.
				cls = Class.forName(strConfLoaderId);
				if(cls != null)
				{
					confLoader = (ConfigLoader) cls.newInstance();
					mapConfigLoaderClassToObject.put(cls, confLoader);
				}
			}
			catch(Exception e){}
		}

		if(confLoader == null)
		{
			ConfigLoader cnfLoaderTmp =  null;

			Iterator it = listConfigLoader.iterator();

			while(it.hasNext())
			{
				cnfLoaderTmp = (ConfigLoader) it.next();
				if(cnfLoaderTmp.canParsePath(aStrSourceName))
				{
					confLoader = cnfLoaderTmp;
					break;
				}
			}
		}

		return confLoader;
	}

	/**
	 * Collects only values that are strings containing both "${" and "}", then hands them to
	 * doResolveIndirections, which writes resolved values back into the same holder.
	 */
	protected void resolveIndirections(PropertiesHolder propsHolder)
	{
		ArrayList listNonResolvedKeys       = new ArrayList();
		ArrayList listNonResolvedValues     = new ArrayList();
		HashMap mapUnresolvedValues   = new HashMap();

		Iterator it = propsHolder.keySet().iterator();
		while(it.hasNext())
		{
			String strKey = (String) it.next();
			if(strKey.indexOf("${") != -1 && strKey.indexOf("}") != -1)
			{
				listNonResolvedKeys.add(strKey);
			}
			Object value = propsHolder.getProperty(strKey);
			if(value instanceof String && ((String) value).indexOf("${") != -1 && ((String) value).indexOf("}") != -1)
			{
				listNonResolvedValues.add(strKey);
				mapUnresolvedValues.put(strKey, value);
			}
		}

		doResolveIndirections(mapUnresolvedValues, propsHolder);
	}

	/**
	 * Each pass replaces one reference per value, once the referenced value is itself resolved. A
	 * value whose reference has no property is dropped from further passes and keeps its
	 * unresolved text; so does a value in a cycle of references, as the passes end when one
	 * replaces nothing.
	 */
	protected void doResolveIndirections(Map mapVarToValuesThatNeedToBeFixed, PropertiesHolder propsHolder)
	{
		HashMap mapNewVarToValuesThatNeedToBeFixed = null;
		boolean bReplaced = true;

		while(bReplaced && mapVarToValuesThatNeedToBeFixed.keySet().size() > 0)
		{
			bReplaced = false;
			Iterator itDebug = mapVarToValuesThatNeedToBeFixed.keySet().iterator();
			while(itDebug.hasNext())
			{
				Object keyDebug = itDebug.next();
				System.err.println("\tmapVarToValuesThatNeedToBeFixed : ("
					+ keyDebug.toString() + ", " + mapVarToValuesThatNeedToBeFixed.get(keyDebug).toString() + ")");
			}

			mapNewVarToValuesThatNeedToBeFixed = new HashMap();
			Iterator it = mapVarToValuesThatNeedToBeFixed.keySet().iterator();
			while(it.hasNext())
			{
				String strKey      = (String) it.next();
				String strVarValue = (String) mapVarToValuesThatNeedToBeFixed.get(strKey);
				// The "}" is searched from after the "${", so a "}" appearing earlier in the value
				// is not taken as the end.
				int indexBegin = strVarValue.indexOf("${");
				int indexEnd   = strVarValue.indexOf("}", indexBegin + 2);
				int tmp         = 0;

				// usa o "${" mais interno antes do primeiro "}"
				while(true)
				{

					if((tmp = strVarValue.indexOf("${", indexBegin + 2)) == -1 || tmp > indexEnd){break;}
					indexBegin = tmp;
				}

				// The name is taken from the innermost "${" before the first "}": in "x${a${b}}y"
				// the "${" at 1 is replaced by the one at 4 and the "}" is at 7, so the name is
				// "b"; if b is "c" the value becomes "x${ac}y", which is retried on the next pass.
				String strReplacementVarName = strVarValue.substring(indexBegin + 2, indexEnd);
				String strReplacementValue   = (String) propsHolder.getProperty(strReplacementVarName);

				if(strReplacementValue != null && strReplacementValue.indexOf("${") != -1)
				{
					// o valor referenciado ainda não foi resolvido: espera por ele
					mapNewVarToValuesThatNeedToBeFixed.put(strKey, strVarValue);
				}
				else if(strReplacementValue != null)
				{
					bReplaced = true;
					String strEnd   = "";
					String strBegin = "";
					// These bounds checks keep a reference at the very start or end of the value
					// from needing a substring call.
					if(indexBegin > 0)
					{
						strBegin = strVarValue.substring(0, indexBegin);
					}
					if(indexEnd+1 < strVarValue.length())
					{
						strEnd   = strVarValue.substring(indexEnd + 1, strVarValue.length());
					}

					strVarValue = strBegin + strReplacementValue + strEnd;
					// A value still holding "${" is retried next pass.
					if(strVarValue.indexOf("${") != -1)
					{
						// ainda pode ser resolvido
						mapNewVarToValuesThatNeedToBeFixed.put(strKey, strVarValue);
					}
					else
					{
						// não há mais substituições a serem feitas
						propsHolder.setProperty(strKey, strVarValue);
					}
				}
				else
				{
					// Dependencias não resolvidas, dando continue!!
					continue;
				}
			}
			// Only values placed in the new map go on to the next pass, so one whose reference has
			// no property is not retried.
			mapVarToValuesThatNeedToBeFixed = mapNewVarToValuesThatNeedToBeFixed;
		}
	}

}
