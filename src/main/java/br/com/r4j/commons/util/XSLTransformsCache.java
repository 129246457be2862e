/*
 * Caches compiled XSLT Transformers by path string in one lazily created shared instance, so the
 * TransformerFactory compiles each stylesheet once. A URL is looked up by its toString form, so a
 * URL and an equal path string share one entry.
 */
package br.com.r4j.commons.util;

import java.net.URL;
import java.util.HashMap;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

public class XSLTransformsCache
{
	public static Logger log = Logger.getLogger(XSLTransformsCache.class.getName());
	private static XSLTransformsCache singleton = null;

	public static XSLTransformsCache getInstance()
	{
		if (singleton == null)
		{
			singleton = new XSLTransformsCache();
		}
		return singleton;
	}	
	
	private HashMap mapURL2Transform = null;
	private TransformerFactory trafoFact = null;
	
	private XSLTransformsCache()
	{
		mapURL2Transform = new HashMap();
		trafoFact = TransformerFactory.newInstance();
	}
	
	public Transformer get( URL urlTransform ) throws TransformerConfigurationException
	{
		return get( urlTransform.toString() );	
	}
	
	public Transformer get( String strPathTransform ) throws TransformerConfigurationException
	{
		Transformer xFormer = null;
		
		log.debug("get:mapURL2Transform.keySet().size() = "+mapURL2Transform.keySet().size());
		
		if (mapURL2Transform.containsKey( strPathTransform ))
		{
			xFormer = (Transformer) mapURL2Transform.get( strPathTransform );
		}
		else
		{
			// Compilation errors propagate as TransformerConfigurationException and nothing is
			// cached, so the next call tries again.
			xFormer = trafoFact.newTransformer( new StreamSource( strPathTransform ) );
			mapURL2Transform.put( strPathTransform, xFormer );
		}
		return xFormer;
	}
	
}
