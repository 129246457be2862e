/*
 * Builds name-to-value maps of parameters, either from a live servlet request or by splitting the
 * query part of URL text, and turns three HTML entities back into characters. The methods are
 * static and independent of each other.
 */
package br.com.r4j.r4w.commons.util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class HttpServletUtil
{
	
	/**
	 * A parameter with several values maps to them joined by commas, so "?c=1&c=2" gives "c" ->
	 * "1,2". A value that holds a comma of its own can't be told from a join afterwards.
	 */
	public static HashMap getParameterMap(HttpServletRequest request)
	throws ServletException, IOException
	{
		HashMap			mapParams = new HashMap();
		Enumeration		enParameterNames = request.getParameterNames();
		while (enParameterNames.hasMoreElements())
		{
			String	strParamName = (String) enParameterNames.nextElement();
			String	strParamValue = "";
			String	arrayParamVals[] = request.getParameterValues(strParamName);
			for (int indexParamValues = 0; indexParamValues < arrayParamVals.length; indexParamValues++)
			{
				strParamValue += arrayParamVals[indexParamValues];
				// The comma goes only between values, never after the last one.
				if (indexParamValues < (arrayParamVals.length - 1))
				{
					strParamValue += ",";
				}
			}	
			mapParams.put(strParamName, strParamValue);
		}
		return mapParams;
	}
	
	/**
	 * Takes everything after the first "?" and does no URL decoding. A pair without exactly one
	 * "=" maps to "": "/p?x=1&y&z=a=b" gives x -> "1", y -> "", z -> "". split drops trailing
	 * empties, so "x=" also gives "". With no "?" the map comes back empty.
	 */
	public static HashMap getParameterMap(String strURL)
	throws ServletException, IOException
	{
		HashMap			mapParameters = new HashMap();
		if (strURL.indexOf("?") != -1)
		{
			String strParameters = strURL.substring(strURL.indexOf("?") + 1);
			String[] arrayParams = strParameters.split("&");
			for (int i = 0; i < arrayParams.length; i++)
			{
				String[] arrayParam = arrayParams[i].split("=");
				if (arrayParam.length == 2)
					mapParameters.put(arrayParam[0], arrayParam[1]);
				else
					mapParameters.put(arrayParam[0], "");
			}
			return mapParameters;
		}
		return mapParameters;
	}
	
	/**
	 * replaceAll takes regexes, and "\\&" matches a literal ampersand. "a &lt; b" becomes "a < b".
	 */
	public static String httpEncode2String(String strVal)
	{
		// "&amp;" goes last, so "&amp;lt;" ends as "&lt;".
		strVal = strVal.replaceAll("\\&gt;", ">");
		strVal = strVal.replaceAll("\\&lt;", "<");
		strVal = strVal.replaceAll("\\&amp;", "&");
		return strVal;
	}
}
