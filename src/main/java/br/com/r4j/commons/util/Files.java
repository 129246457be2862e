/*
 * Static helpers that split a path list on File.pathSeparator into File objects, take the last
 * segment of a path on File.separator, and map Files to their names.
 */
package br.com.r4j.commons.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class Files
{
    private Files()
    {
        super();
    }

    /**
     * countTokens() sizes the array before tokens are read. An input made only of separators gives
     * an empty array.
     */
    public static File[] getArrayOfDirs(String strDirs )
    {
        File[]          arrayRetVal = null;
        String          lastToken   = "";
        StringTokenizer strToker    = new StringTokenizer( strDirs, java.io.File.pathSeparator );

        arrayRetVal = new File[strToker.countTokens()];
       
        for (int i=-1;++i<arrayRetVal.length;)
        {
            arrayRetVal[i] = new File( strToker.nextToken() );
        }

        return arrayRetVal;
    }

    /**
     * Empty segments are skipped, so a trailing separator does not matter: "/usr/lib/" on Unix
     * gives "lib". The result is "" when there is no segment.
     */
    public static String getLastDirectory( String aDir )
    {
        String          lastToken   = "";
        StringTokenizer strToker    = new StringTokenizer( aDir, java.io.File.separator );

        while (strToker.hasMoreTokens())
        {
            lastToken = strToker.nextToken();
        }
        return lastToken;
    }

    public static List getNames (List listFiles)
    {
        ArrayList listNames = new ArrayList(listFiles.size()+1);

        Iterator it = listFiles.iterator();

        while (it.hasNext())
        {
            // Any element that is not a File throws ClassCastException.
            listNames.add(((File)it.next()).getName());
        }

        return listNames;
    }

}// Files
