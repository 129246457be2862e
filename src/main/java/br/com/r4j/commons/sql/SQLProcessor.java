package br.com.r4j.commons.sql;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class SQLProcessor 
{
	private static Logger log=Logger.getLogger(SQLProcessor.class);
	private static SQLProcessor singleton=null;

	/**
	 * Lazy creation without synchronization; concurrent first calls may build two instances.
	 */
	public static SQLProcessor getInstance()
	{
		if(singleton==null)
			singleton=new SQLProcessor();
		return singleton;
	}
	
	/**
	 * Drops blank and "--" lines, joins the rest with spaces, then splits on ';'. A ';' inside a
	 * string literal or a trailing "--" comment is not handled.
	 */
	public Map processQueries(final Statement stmt,String strQueries)
		throws SQLException
	{
		//Junta as linhas, descartando linhas vazias e comentários "--":
		StringTokenizer strTok=new StringTokenizer(strQueries,"\n");
		if(log.isDebugEnabled()) log.debug("processQueries:strQueries = "+strQueries);
		String strQuery;
		strQueries="";
		while(strTok.hasMoreTokens())
		{
			strQuery=strTok.nextToken().trim();

			if(strQuery.startsWith("--") || strQuery.length()<=0)
				continue;

			strQueries=strQueries+strQuery+" ";
		}

		//Separa os comandos por ';':
		final List listQueries=new ArrayList();
		strTok=new StringTokenizer(strQueries,";");
		if(log.isDebugEnabled()) log.debug("processQueries:strQueries = "+strQueries);
		while(strTok.hasMoreTokens())
		{
			listQueries.add(strTok.nextToken().trim());
		}
		
		return processQueries(stmt,listQueries);
	}
	
	/**
	 * Runs each query in order, keyed by its text: a ResultSet for selects, the update count
	 * otherwise, or the SQLException caught. Duplicate query texts overwrite earlier results.
	 */
	public Map processQueries(final Statement stmt,final List listQueries)
		throws SQLException
	{
		final HashMap mapRetVals=new HashMap();
		String strQuery;

		final Iterator itQueries=listQueries.iterator();
		while(itQueries.hasNext())
		{
			strQuery=(String)itQueries.next();

			if(log.isDebugEnabled()) log.debug("\tstrQuery: "+strQuery);
			
			// Pieces may keep the blanks around them (breakInQueries does not trim); the map keeps
			// the text as given.
			if(strQuery.trim().equals("")) continue;

			try
			{
				if(strQuery.trim().toLowerCase().startsWith("select"))
				{
					// Each select runs on a Statement of its own, so every ResultSet in the map
					// stays readable.
					mapRetVals.put(strQuery,stmt.getConnection().createStatement().executeQuery(strQuery));
				}
				else 
				{
					stmt.execute(strQuery);
					Integer intUpdateCount=new Integer(stmt.getUpdateCount());
					mapRetVals.put(strQuery,intUpdateCount);
				}
			}
			catch(SQLException e)
			{
				mapRetVals.put(strQuery,e);
			}
		}

		return mapRetVals;
	}
}
