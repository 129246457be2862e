package br.com.r4j.commons.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Funcoes utilitárias relacionadas a URLs e caminhos genéricos ("URIs").
 *
 */
public class URLs
{
	private URLs(){}
	
	/**
	 * Retorna um objeto que representa o formato absoluto de um caminho genérico.
	 * Pode retornar "null" para URLs inválidas ou não suportadas.
	 */
	public static URL formatURLFromGenericPath( String aString )
	{
		URL aURL = null;
		try
		{
			aURL = new URL( aString );
		}
		catch( MalformedURLException ex1 )
		{
			// Without "://" the string is taken as a local path with backslashes turned into
			// slashes.
			if( aString.indexOf( "://" )  ==  -1 )
			{
				try
				{
					aURL = new URL( "file://localhost/" + ( aString.replace( '\\', '/' ) ) ); //local file
				}
				catch( MalformedURLException ex2 )
				{
					return null;
				}
			}
			else if( aString.indexOf( ":/" )  !=  -1 )
			{
				// A digit two places after ":/" is taken as a port-like form and parsed as is.
				if(    ( aString.length() > ( aString.indexOf( ":/" ) + 3 ) )
					&& ( Character.isDigit( aString.charAt( aString.indexOf( ":/" ) + 2 ) ) ) )
				{
					try
					{
						aURL = new URL( aString.replace( '\\', '/' ) );
					}
					catch( MalformedURLException ex3 )
					{
						return null;
					}
				}
				else
				{
					try
					{
						// Otherwise "localhost" is inserted as host right after "://".
						String strURL = aString.substring( 0, aString.indexOf( "://" ) )+"://localhost/"+aString.substring(aString.indexOf( "://" )  + 3, aString.length() );
						aURL = new URL( strURL );
					}
					catch( MalformedURLException ex4 )
					{
						return null;
					}
				}
			}
			else
			{
				try
				{
					aURL = new URL( aString.replace( '\\', '/' ) );
				}
				catch( MalformedURLException ex5 )
				{
					return null;
				}
			} 
        }

		return aURL;
	}
}
