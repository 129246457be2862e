/*
 * Static string helpers: encoding to the JVM's modified UTF-8 with a two-byte length header,
 * counting tokens, repeating, replacing, splitting on a char and joining a list. The encoder first
 * sizes its output with getUTFLength and then writes bytes using the same three-way character
 * classification, so the two must change together.
 */
package br.com.r4j.commons.util;

import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Funcoes utilitárias relacionadas a Strings.
 *
 */
public class Strings
{
	private Strings() {}
	
	public static final String UTF8_ENC = "UTF-8";
	public static final String JVM_ENC  = "JVM"; 
	
	/**
	 * Retorna Modified UTF-8
	 */
	public static byte[] getJVMFormat( String aString ) throws UTFDataFormatException
	{
        char[] cdata = aString.toCharArray();
		long utflen = getUTFLength(cdata, cdata.length);

		// The header holds at most 65535, so longer encodings are rejected before the buffer is
		// allocated.
		if(utflen > 65535){
			throw new UTFDataFormatException(); }

		// the length header does not count its own two bytes
		byte[] buf = new byte[(int)utflen + 2];
		int count = 0;
        int charCount = -1;

		char c = 0;
		// Chars 0x0001-0x007F take one byte, 0x0080-0x07FF and the null char take two, and higher
		// chars take three. For example, "aé" gives header 0, 3 and then bytes 0x61, 0xC3, 0xA9.
		buf[count++] = (byte)((utflen >>> 8) & 0xFF);
		buf[count++] = (byte)((utflen >>> 0) & 0xFF);
		while(++charCount < cdata.length){
			c = cdata[charCount];
			if((c >= 0x0001) && (c <= 0x007F)){
				buf[count++]=(byte)c;
			}
             else if(c > 0x07FF){
                buf[count++]=(byte)(0xE0|((c>>12)&0x0F));
                buf[count++]=(byte)(0x80|((c>> 6)&0x3F));
                buf[count++]=(byte)(0x80|((c>> 0)&0x3F));
			 } else {
				 buf[count++]=(byte)(0xC0|((c>> 6)&0x1F));
				 buf[count++]=(byte)(0x80|((c>> 0)&0x3F)); } }
		return buf;
	}

	private static long getUTFLength( char[] c, int len )
	{
		long utflen = 0;

		for (int i = 0; i < len; i++)
		{
			int ch = c[i];
			if ((ch >= 0x0001) && (ch <= 0x007F))
			{
				utflen++;
			}
			else if (ch > 0x07FF)
			{
				utflen += 3;
			}
			else
			{
				utflen += 2;
			}
		}

		return utflen;
	}

    public static int count( String aString, char howMany )
    {
        // Counts tokens between runs of the char, not occurrences of it, so "a,,b" gives 2 and
        // ",a," gives 1.
        return new StringTokenizer( aString, ""+howMany ).countTokens();
    }

	public static String createRepeating ( char aChar, int numberOfTimes )
	{
		StringBuffer strBuff = new StringBuffer();
		// A count of zero or below yields an empty string.
		for ( int i = numberOfTimes; i-- > 0; )
		{
			strBuff.append( aChar );
		}
		return strBuff.toString();
	}

	public static String createRepeating ( String aPattern, int numberOfTimes )
	{
		StringBuffer strBuff = new StringBuffer();
		for ( int i = numberOfTimes; i-- > 0; )
		{
			strBuff.append( aPattern );
		}
		return strBuff.toString();
	}


	/**
	 * Substitui uma sequencia de caracteres numa string por outra.
	 *
	 * @param strBase Strings original.
	 * @param strToBeFound Sequencia que sera sera substituida.
	 * @param strToBeInserted Sequencia que sera utilizada para substituir...
	 * @return String com as substituicoes.
	 */
	public static String replace( String strBase, String strToBeFound, String strToBeInserted )
	{
		String strTmp = strBase;

		for ( int index = strTmp.indexOf( strToBeFound );
			index != -1;
			index = strTmp.indexOf( strToBeFound, index + strToBeInserted.length() ) )
		{
			strTmp = strTmp.substring( 0, index )
				+ strToBeInserted
				+ strTmp.substring( index + strToBeFound.length(), strTmp.length() );
		}

		return strTmp;
	}

	public static String[] split( String aStr, char aDelim )
	{
		int i = -1, j, count = 1;
		// Pieces equal delimiters plus one, and empty pieces are kept, unlike count; "a,,b" on ','
		// gives {"a", "", "b"}.
		while( ( i = aStr.indexOf( aDelim, i + 1 ) ) != -1 )
		{
			count++;
		}

		if ( count > 0 )
		{
			String[] arrayStr = new String[ count ];

			i      = -1;
			j      = 0;
			for ( count = 0; ( j = aStr.indexOf( aDelim, i + 1 ) ) != -1; i = j )
			{
				arrayStr[ count++ ] = aStr.substring( i + 1, j );
			}
			arrayStr[ count++ ] = aStr.substring( i + 1, aStr.length() );
			return arrayStr;
		}
		return null;
	} 
	
	public static List splitAndStoreInList( String aStr, char aDelim )
	{
		ArrayList listPieces = new ArrayList(20);

		int i = 0, j = 0;
		// Yields the same pieces as split, including empty ones, but collects them in a list
		// without a counting pass.
		while( ( j = aStr.indexOf( aDelim, i ) ) != -1 )
		{
			listPieces.add(aStr.substring( i, j ));
			i = j + 1;
		}
		listPieces.add(aStr.substring( i ));
		return listPieces;
	}	
	
	public static String concat( List listStrings, char aGlue )
	{
		StringBuffer sb = new StringBuffer();
		Iterator it = listStrings.iterator();
		while (it.hasNext())
		{
			// Each element's toString is used, so a null element throws. The glue goes only
			// between elements, and an empty list gives an empty string.
			sb.append(it.next().toString());
			if ( it.hasNext() )
			{
				sb.append(aGlue);
			}	
		}
		return sb.toString();
 	}
}
