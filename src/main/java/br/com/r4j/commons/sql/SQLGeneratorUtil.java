/*
 * Splits a script into separate statements at a single delimiter character, using
 * Strings.splitAndStoreInList.
 */
package br.com.r4j.commons.sql;

import br.com.r4j.commons.util.Strings;

import java.util.List;

public class SQLGeneratorUtil 
{
	public static List breakInQueries(String strQueries, char chrDelim) 
	{
		return Strings.splitAndStoreInList(strQueries,chrDelim);
	}

}
