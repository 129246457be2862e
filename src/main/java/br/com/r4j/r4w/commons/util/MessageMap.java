/*
 * Stores messages under slash-separated paths in a StringHierarchyTreeMap. It looks them up with a
 * fallback to "default" segments when the exact path has no entry. The two-argument getMessage
 * joins path and key, then uses the one-argument lookup.
 */
package br.com.r4j.r4w.commons.util;

import br.com.r4j.commons.util.StringHierarchyTreeMap;

public class MessageMap
{
	private StringHierarchyTreeMap	pathTree2StringMessages			= null;
	
	public MessageMap()
	{
		pathTree2StringMessages = new StringHierarchyTreeMap("/");
	}
	
	public void put(String strPath, String strKey)
	{
		pathTree2StringMessages.put(strPath, strKey);
	}
	
	public String getMessage(String strPath)
	{
		// Only lookups add the leading slash; put stores the path as given.
		if (!strPath.startsWith("/"))
		{
			strPath = "/" + strPath;
		}
			
		String strRetVal = (String) pathTree2StringMessages.get(strPath);
		if (strRetVal == null)
		{
			String strOriginalPath = strPath;
			if (strPath.endsWith("/"))
			{
				strPath = strPath.substring(0, strPath.length() - 1);
			}
			// Each pass moves the split point one level up: "/a/b//default", "/a//default/b", ...
			int indexDefault = strOriginalPath.length();
			do
			{
				if (strPath.indexOf('/') == -1)
				{
					return null;
				}
				else if (strPath.startsWith("/default"))
				{
					return null;
				}
				
				// Going on from "/a//default/c" for "/a/b/c", the next probes are "//default/b/c"
				// and then "/default/a/b/c". When index reaches -1, the whole original path
				// follows "/default", and the next pass returns null.
				int indexDefaultNew = strOriginalPath.lastIndexOf('/', indexDefault - 1);
				strPath = strOriginalPath.substring(0, indexDefaultNew + 1) + "/default" + strOriginalPath.substring(indexDefault);
				strRetVal = (String) pathTree2StringMessages.get(strPath);
				if (strRetVal != null)
				{
					return strRetVal;
				}
				indexDefault = indexDefaultNew;
			} while (true);
		}
		
		return strRetVal;
	}
	
	/**
	 * Joins with exactly one slash: ("/menu/", "title") and ("/menu", "title") both look up
	 * "/menu/title".
	 */
	public String getMessage(String strPath, String strKey)
	{
		if (strPath.endsWith("/"))
		{
			return getMessage(strPath + strKey);
		}
		else
		{
			return getMessage(strPath + "/" + strKey);
		}
	}
	
}
