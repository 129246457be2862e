/*
 * Static helpers that scan a servlet request's parameter names by prefix and suffix, plus one that
 * formats an AWT color as a hex string. Each request method walks getParameterNames from the start
 * and keeps no state, so calls can go in any order.
 */
package br.com.r4j.r4w.commons.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class HTMLUtil
{
	

	/**
	 * Keeps the part of each name after the prefix, in enumeration order. With prefix "row_" and
	 * names "row_3", "row_7" and "other", it returns ["3", "7"]. A name equal to the prefix adds
	 * an empty string.
	 */
	public static List getListFromRequest(HttpServletRequest req,
						String strListIdentifier)
	{
		int				prefixLength = strListIdentifier.length();
		ArrayList 		listRetVal = new ArrayList();
		Enumeration		parameterNames = req.getParameterNames();
		while (parameterNames.hasMoreElements())
		{
			String strParam = (String) parameterNames.nextElement();
			if (strParam.startsWith(strListIdentifier))
			{
				listRetVal.add(strParam.substring(prefixLength, strParam.length()));
			}
		}	
		return listRetVal;		
	}
	
	public static boolean thereIsSomethingStartingWith(HttpServletRequest req,
													   String strListIdentifier)
	{
		Enumeration	parameterNames = req.getParameterNames();
		while (parameterNames.hasMoreElements())
		{
			String	strParam = (String) parameterNames.nextElement();
			if (strParam.startsWith(strListIdentifier))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first name, in enumeration order, that has both ends, or null. Start and end may
	 * overlap, so "ab" matches start "ab" with end "b".
	 */
	public static String getValueThatBeginsAndEndsWith(HttpServletRequest req,
													   String strStart,
													   String strEnd)
	{
		Enumeration	parameterNames = req.getParameterNames();
		while (parameterNames.hasMoreElements())
		{
			String	strParam = (String) parameterNames.nextElement();
			if (strParam.startsWith(strStart) && strParam.endsWith(strEnd))
			{
				return strParam;
			}
		}
		return null;
	}
	
	public static String getColorHexadecimalString4Color(Color clr)
	{
		int r = clr.getRed();
		int g = clr.getGreen();
		int b = clr.getBlue();
		// "%02x" pads each channel to two lowercase digits: red 255, green 8, blue 0 gives
		// "#ff0800".
		return "#" + String.format("%02x%02x%02x", r, g, b);
	}
}
