/*
 * Extends the XML config loader to resolve "url" and "web-path" typed values, and plain paths,
 * against the servlet context given to setServletContext. That setter must run before any
 * conversion that uses srvCtx. If it hasn't, convertURL and convertPath catch the failure and
 * return the input unchanged.
 */
package br.com.r4j.r4w.configurator;

import br.com.r4j.configurator.XMLConfigLoader;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class ServletXMLConfigLoader extends XMLConfigLoader
{
	private static Logger			clsCat = Logger.getLogger(ServletXMLConfigLoader.class.getName());
	private ServletContext			srvCtx = null;
	
	public void setServletContext(ServletContext srvCtx)
	{
		this.srvCtx = srvCtx;
	}
	
	/**
	 * Any type other than these two goes to the base class.
	 */
	protected String convertValueByTypeModificator(String strStringElement, String strType)
	{
		if (strType.equals("url"))
		{				
			return convertURL(strStringElement);
		}
		else if (strType.equals("web-path"))
		{				
			return convertWebPath(strStringElement);
		}
		else
		{
			return super.convertValueByTypeModificator(strStringElement, strType);
		}
	}
	
	/**
	 * Leaves exactly one leading slash: "img/a.png" and "/img/a.png" both give "/img/a.png". Only
	 * one slash is stripped, so "//x" stays "//x".
	 */
	protected String convertWebPath(String strPath)
	{
		String strActualPath = strPath;
		try
		{
			if (strActualPath.startsWith("/"))
			{
				strActualPath = strActualPath.substring(1);
			}
			return "/" + strActualPath;
		}
		catch (Exception e)
		{
			clsCat.error("convertURL::web-caminho não pode ser convertido: " + strPath + ", caminho modificado = " + strActualPath, e);
			return strPath;
		}
	}
	
	protected String convertURL(String strPath)
	{
		String strActualPath = strPath;
		try
		{
			if (strActualPath.startsWith("/"))
			{
				strActualPath = strActualPath.substring(1);
			}
			// getResource("/") gives the URL of the context root. The path is appended with its
			// leading slash removed, so "/css/s.css" adds "css/s.css".
			return srvCtx.getResource("/").toString() + strActualPath;
		}
		catch (Exception e)
		{
			clsCat.error("convertURL::web-caminho não pode ser convertido: " + strPath + ", caminho modificado = " + strActualPath, e);
			return strPath;
		}
	}
	
	/**
	 * Maps a context-relative path to its filesystem path and turns backslashes into forward
	 * slashes, so Windows paths come out as "C:/...". On any failure, such as getRealPath
	 * returning null, it logs and returns the input.
	 */
	protected String convertPath(String strPath)
	{
		try
		{
			System.err.println("convertPath = " + srvCtx.getRealPath(strPath).replace('\\', '/'));
			return srvCtx.getRealPath(strPath).replace('\\', '/');
		}
		catch (Exception e)
		{
			e.printStackTrace();
			clsCat.error("convertPath::caminho não pode ser convertido: " + strPath, e);
			return strPath;
		}
	}
}
