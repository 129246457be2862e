/*
 * Reads whole files into strings and splits them with StringTokenizer, optionally dropping tokens
 * that start with a comment prefix or collecting them into a Collator-ordered TreeSet. It writes
 * collections back out with a prefix and suffix around each token, either replacing or appending
 * to the file. Nested maps and lists are written as a tab-indented hierarchy:
 * createSortedHierarchyFileFromTokenMap handles the roots and recurses through
 * doWriteSortedHierarchy and doWriteSortedList, in the order StringOperations.sort returns. The
 * class has no fields, so its instances share no state.
 */
package br.com.r4j.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class FileOperations
{
    /** Quebra o arquivo em "tokens", baseado em strTokenSep. */
    public List tokenizeFile( File file, String strTokenSep, String strTokenComment )
        throws IOException
    {
        // The File is first resolved to its canonical path, which can itself throw IOException.
        return this.tokenizeFile( file.getCanonicalPath(), strTokenSep, strTokenComment );
    }

    public List tokenizeFile( File file, String strTokenSep )
        throws IOException
    {
        return this.tokenizeFile( file.getCanonicalPath(), strTokenSep );
    }

    /**
     * StringTokenizer treats strTokenSep as a set of delimiter characters, not as one string. Runs
     * of delimiters yield no empty tokens, and tokens are not trimmed. Example: with "\r\n" and
     * the content "a\r\n\r\nb", the result is [a, b].
     */
    public List tokenizeFile( String strFileName, String strTokenSep )
        throws IOException
    {
        FileInputStream in = new FileInputStream( strFileName );
        try
        {
            byte[] arrayBuffer = new byte[ in.available() ];
            in.read( arrayBuffer, 0, arrayBuffer.length );
            String strBuff = new String( arrayBuffer );
            StringTokenizer strTok = new StringTokenizer( strBuff, strTokenSep );
            ArrayList listTokens = new ArrayList();
            while (strTok.hasMoreTokens())
            {
                listTokens.add(strTok.nextToken());
            }
            return listTokens;
        }
        finally
        {
            // The finally block closes the stream even when reading fails.
            in.close();
        }
    }

    public List tokenizeFile( String strFileName, String strTokenSep, String strTokenComment )
        throws IOException
    {
        FileInputStream in = new FileInputStream( strFileName );
        try
        {
            byte[] arrayBuffer = new byte[ in.available() ];
            in.read( arrayBuffer, 0, arrayBuffer.length );
            String strBuff = new String( arrayBuffer );
            StringTokenizer strTok = new StringTokenizer( strBuff, strTokenSep );
            ArrayList listTokens = new ArrayList();
            while (strTok.hasMoreTokens())
            {
                String strPhrase = strTok.nextToken();
                // The token is trimmed only for the prefix test; the stored token keeps its
                // surrounding whitespace.
                if (!strPhrase.trim().startsWith(strTokenComment))
                listTokens.add(strPhrase);
            }
            return listTokens;
        }
        finally
        {
            in.close();
        }
    }

    /** Quebra o arquivo em "tokens", baseado em strTokenSep.
     * Para que os elementos fiquem ordenados de forma "correta"
     * e sem repetições, eles são organizados dentro de um TreeSet.
     * Obs.: Ordem alfabética não é tão trivial quanto imaginamos.
     */
    public Set tokenizeOrderingFile( String strFileName, String strTokenSep, String strTokenComment )
        throws IOException
    {
        FileInputStream in = new FileInputStream( strFileName );
        try
        {
            byte[] arrayBuffer = new byte[ in.available() ];
            in.read( arrayBuffer, 0, arrayBuffer.length );
            String strBuff = new String( arrayBuffer );
            StringTokenizer strTok = new StringTokenizer( strBuff, strTokenSep );
            // The collator uses the default locale. Tokens that the Collator ranks as equal keep
            // only the first one added, so duplicates vanish.
            TreeSet setSortedNames = new TreeSet(Collator.getInstance());
            while (strTok.hasMoreTokens())
            {
                // Trimmed before both the prefix test and storage, unlike tokenizeFile.
                String strPhrase = strTok.nextToken().trim();
                if (!strPhrase.startsWith(strTokenComment))
                setSortedNames.add(strPhrase);
            }
            return setSortedNames;
        }
        finally
        {
            in.close();
        }
    }

    /** Escreve os "tokens" no arquivo, cercados por strTokenPrepend e
     * strTokenPospend respectivamente.
     */
    public void createFileFromTokens(String strFileName, Collection colTokens, String strTokenPrepend, String strTokenPospend )
        throws IOException
    {
        // Truncates any existing file. Each element is written through toString(), so non-String
        // elements are accepted, but a null element throws NullPointerException.
        FileOutputStream out = new FileOutputStream(strFileName);
        try
        {
            Iterator itTokens = colTokens.iterator();
            while (itTokens.hasNext())
            {
                String strToken = itTokens.next().toString();
                out.write(strTokenPrepend.getBytes());
                out.write(strToken.getBytes());
                out.write(strTokenPospend.getBytes());
            }
        }
        finally
        {
            out.close();
        }
    }

    /** Escreve os "tokens" no arquivo, cercados por strTokenPrepend e
     * strTokenPospend respectivamente.
     */
    public void appendFileFromTokens(String strFileName, Collection colTokens, String strTokenPrepend, String strTokenPospend )
        throws IOException
    {
        // The second constructor argument, true, opens the file for append, so existing content is
        // kept.
        FileOutputStream out = new FileOutputStream(strFileName,true);
        try
        {
            Iterator itTokens = colTokens.iterator();
            while (itTokens.hasNext())
            {
                String strToken = itTokens.next().toString();
                out.write(strTokenPrepend.getBytes());
                out.write(strToken.getBytes());
                out.write(strTokenPospend.getBytes());
            }
        }
        finally
        {
            out.close();
        }
    }

    /**
     * Each root key is written as prefix, key and "\n". Its value follows at one tab of depth, and
     * then the suffix comes after all nested lines. A Map value recurses, a List value is sorted,
     * and any other value is written with one tab through toString(). Example: {a→null, b→"x"}
     * with an empty prefix and suffix, sorted a then b, gives "a\nb\n\tx\n".
     */
    public void createSortedHierarchyFileFromTokenMap(String strFileName, Map mapValues, String strTokenPrepend, String strTokenPospend, StringOperations strOp )
        throws IOException
    {
        FileOutputStream out = new FileOutputStream(strFileName);
        try
        {
            Iterator itRoots = strOp.sort(mapValues.keySet()).iterator();
            while(itRoots.hasNext())
            {
                Object oRoot = itRoots.next();
                String  strRoot = oRoot.toString();
                Object oValue = mapValues.get(oRoot);
                out.write(strTokenPrepend.getBytes());
                out.write(strRoot.getBytes());
                out.write("\n".getBytes());
                if (oValue != null)
                {
                    if (oValue instanceof Map)
                        doWriteSortedHierarchy(out, (Map)oValue, 1, strOp);
                    else if (oValue instanceof List)
                        doWriteSortedList(out, (List)oValue, 1, strOp);
                    else//String
                        out.write(new StringBuffer().append("\t").append(oValue.toString()).append("\n").toString().getBytes());
                }
                out.write(strTokenPospend.getBytes());
            }
        }
        finally
        {
            out.close();
        }
    }

    /**
     * Keys are written with level tabs and nested values with level+1 tabs; a non-collection value
     * is also indented one tab deeper than its key. Example: level 2 writes "\t\tkey" and then
     * "\t\t\tvalue".
     */
    public void doWriteSortedHierarchy(OutputStream out, Map mapValues, int level, StringOperations strOp)
        throws IOException
    {
        String strLevel = "";

        for(int i=0;i<level;i++)
            strLevel = new StringBuffer().append(strLevel).append("\t").toString();

        ++level;

        Iterator itRoots = strOp.sort(mapValues.keySet()).iterator();
        while(itRoots.hasNext())
        {
            Object oRoot = itRoots.next();
            String  strRoot = oRoot.toString();
            Object oValue = mapValues.get(oRoot);
            out.write(new StringBuffer().append(strLevel).append(strRoot).append("\n").toString().getBytes());
            if (oValue != null)
            {
                if (oValue instanceof Map)
                    doWriteSortedHierarchy(out, (Map)oValue, level, strOp);
                else if (oValue instanceof List)
                    doWriteSortedList(out, (List)oValue, level, strOp);
                else// String
                    out.write(new StringBuffer().append(strLevel).append("\t").append(oValue.toString()).append("\n").toString().getBytes());
            }
        }
    }

    /**
     * Every list item is written on its own line with level tabs, in sorted order; nested
     * collections inside the list are written through toString().
     */
    public void doWriteSortedList(OutputStream out, List listValues, int level, StringOperations strOp)
        throws IOException
    {
        String strLevel = "";

        for(int i=0;i<level;i++)
            strLevel = new StringBuffer().append(strLevel).append("\t").toString();

        ++level;

        Iterator itRoots = strOp.sort(listValues).iterator();
        while(itRoots.hasNext())
        {
            String strRoot = itRoots.next().toString();
            out.write(new StringBuffer().append(strLevel).append(strRoot).append("\n").toString().getBytes());
        }
    }

    /** Cria o arquivo e grava o conteúdo, strContent.
     */
    public void createFile(String strFileName, String strContent )
        throws IOException
    {
        // Truncates any existing file and writes the content with the platform default charset.
        FileOutputStream out = new FileOutputStream(strFileName);
        try
        {
            out.write(strContent.getBytes());
        }
        finally
        {
            out.close();
        }
    }

}
