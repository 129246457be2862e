/*
 * Compares line-oriented text files by first turning each file into a list of trimmed lines that
 * start with a given prefix. Each file is read whole into bytes and split at '\n', by parseFile or
 * by the same loop written inline in commom. diff keeps the lines of the second file that the
 * first lacks. commom walks both lists in step and keeps lines found in both, in their shared
 * order. order sorts the lines of one file. Every result is written one line per token; the
 * methods are static and share no state.
 */
package br.com.r4j.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/** Comparador de arquivos texto.
  * <p>
  * Comparador simples de arquivos texto comparando arquivo a arquivo
  * linha por linha.
  *
  *
  */
public final class FileComparator
{
    /**
     * Private so the class, which has only static methods, cannot be instantiated from outside.
     */
    private FileComparator()
    {
        super();
    }

    /**
     * Writes to flResult, one per line and in the order of flDifferent, the lines of flDifferent
     * that begin with strLineComment and are not in flBase.
     */
    public static void diff( File flBase, File flDifferent, File flResult, String strLineComment )
        throws IOException
    {
        // A HashSet gives constant-time lookups and folds duplicates, so one occurrence of a line
        // in flBase suppresses every copy of it in flDifferent.
        HashSet     setTokensBase       = new HashSet( parseFile( flBase, strLineComment ) );
        // Kept as a list so the output follows flDifferent's order and keeps its duplicates.
        ArrayList   listTokensDifferent = parseFile( flDifferent, strLineComment );
        // Sized for the worst case, where no line of flDifferent is in flBase.
        ArrayList   listTokensDiff      = new ArrayList( listTokensDifferent.size() );

        // Para cada elemento em flDifferent nao contido em flBase escrever.
        Iterator    itDifferent = listTokensDifferent.iterator();
        while (itDifferent.hasNext())
        {
            String  strToken    = (String)itDifferent.next();
            // Compared after trimming, so lines that differ only in leading or trailing whitespace
            // count as equal.
            if (!setTokensBase.contains(strToken))
                listTokensDiff.add(strToken);
        }

        // Called even when the list is empty, so flResult is still created or truncated.
        writeFile( flResult, listTokensDiff );
    }

    /**
     * Builds the prefixed, trimmed line lists of both files, then merges them: equal heads are
     * kept and both advance; on a mismatch a look-ahead search finds the next pair to align. The
     * result holds only lines taken at aligned pairs, in order, and is written one per line to
     * flResult.
     */
    public static void commom( File flCommom1, File flCommom2, File flResult, String strLineComment )
        throws IOException
    {
        // Progress traces for this method go to standard error.
        System.err.println("commom");
        int bufferLength = 5000;

        // Ler os arquivos
        FileInputStream inCommom1 = new FileInputStream( flCommom1 );
        FileInputStream inCommom2 = new FileInputStream( flCommom2 );

        // The whole file is read into one buffer sized by available().
        byte[] bufferCommom1 = new byte[ inCommom1.available() ];
        inCommom1.read( bufferCommom1 );

        ArrayList   listTokens1         = new ArrayList(100);

        // preenche listTokens1
        for (int i=0;i < bufferCommom1.length;i++)
        {
            // The inner loop stops at '\n' or at the end of the buffer, and the for loop's i++
            // then steps past the '\n'; a '\r' before it is dropped by trim().
            int     indexBegin  = i;

            while (  (i < bufferCommom1.length)
                   && ((bufferCommom1 [i]) != '\n')
                   )
            {
                    i++;
            }

            // Bytes are decoded with the platform default charset.
            String      strToken    = new String (bufferCommom1,indexBegin,i-indexBegin);
                        strToken    = strToken.trim();
            if (strToken.startsWith(strLineComment))
                listTokens1.add(strToken);
        }

        inCommom1.close();

        // Preenche a listTokens2
        byte[] bufferCommom2 = new byte[ inCommom2.available() ];
        inCommom2.read( bufferCommom2 );
        ArrayList   listTokens2         = new ArrayList(100);
        for (int i=0;i < bufferCommom2.length;i++)
        {
            int     indexBegin  = i;

            while (  (i < bufferCommom2.length)
                   && ((bufferCommom2 [i]) != '\n')
                   )
            {
                    i++;
            }
            String      strToken    = new String (bufferCommom2,indexBegin,i-indexBegin);
                        strToken    = strToken.trim();
            if (strToken.startsWith(strLineComment))
                listTokens2.add(strToken);
        }

        inCommom2.close();

        System.err.println("\tinput files parsed: \n" + "\t\tlistTokens1.size() = " + listTokens1.size()+"\n" + "\t\tlistTokens2.size() = " + listTokens2.size());

        // Each kept line advances both indices, so the result never has more entries than the
        // shorter list; that size is the capacity.
        ArrayList   listTokensInOrderCommom         = new ArrayList(listTokens2.size()>listTokens1.size()?listTokens1.size():listTokens2.size());

        String      strToken1 = "";
        String      strToken2 = "";
        int     index1      = 0;
        int     index2      = 0;
        int     max1        = listTokens1.size();
        int     max2        = listTokens2.size();
        // When either list is used up, whatever remains in the other is ignored.
        while (    (index1 < max1)
                && (index2 < max2)
              )
        {
            strToken1 = (String)listTokens1.get(index1);
            strToken2 = (String)listTokens2.get(index2);
            if (strToken1.equals(strToken2))
            {
                //sem modificacao
                listTokensInOrderCommom.add(strToken2);
                index1++;
                index2++;
            }
            else
            {
                // The search advances list 1 and compares with the held list 2 token, then
                // advances list 2 and compares with the held list 1 token, repeating. From the
                // mismatch at (i, j) it therefore tries (i+1, j), (i+1, j+1), (i+2, j+1) and so
                // on, and only pairs on that zigzag are tried. Example: [A,X,B] and [A,B]: A
                // matches; X and B differ; list 1 steps to B, which equals list 2's B, so B is
                // kept and index1=3, index2=2.
                int index1Tmp = index1;
                int index2Tmp = index2;
                boolean modifLatch  = false;
                // faz a pesquisa, avancando alternadamente nas duas listas
                while (!modifLatch)
                {
                    if (index1Tmp < max1-1)
                    {
                        strToken1 = (String)listTokens1.get(++index1Tmp);
                        if (strToken1.equals(strToken2))
                        // add1
                        {
                            listTokensInOrderCommom.add(strToken2);
                            // Both indices move just past the matched pair, and the skipped tokens
                            // of either list are dropped from the result.
                            index1Tmp++;
                            index1 = index1Tmp;
                            index2 = index2Tmp+1;
                            modifLatch = true;
                            continue;
                        }
                    }
                    else
                    // lista 1 chegou ao final
                    {
                        // List 1 cannot advance any further, so only list 2 steps, each time
                        // compared with the last list 1 token read.
                        if (index2Tmp < max2-1)
                        {
                            strToken2 = (String)listTokens2.get(++index2Tmp);
                            if (strToken1.equals(strToken2))
                            // add2
                            {
                                listTokensInOrderCommom.add(strToken2);
                                index2 = index2Tmp+1;
                                index1 = index1Tmp+1;
                                modifLatch = true;
                                continue;
                            }
                        }
                        else
                        {
                            // mismatch: as duas listas chegaram ao final
                            index1++;
                            // Neither list can advance and nothing matched, so one token of each
                            // list is skipped and the outer loop resumes.
                            index2++;
                            modifLatch = true;
                            continue;
                        }
                    }

                    // This is the list 2 half of each search step. Whether or not it matched, the
                    // loop continues, and modifLatch ends the loop when it did.
                    if (index2Tmp < max2 - 1)
                    {
                        strToken2 = (String)listTokens2.get(++index2Tmp);
                        if (strToken1.equals(strToken2))
                        // add2
                        {
                            listTokensInOrderCommom.add(strToken2);
                            index2 = index2Tmp+1;
                            index1 = index1Tmp+1;
                            modifLatch = true;
                        }
                        continue;
                    }
                    else
                    // lista 2 chegou ao final
                    {
                        // Both look-ahead positions are at their ends, so one token of each list
                        // is skipped, as above.
                        if (index1Tmp >= max1 - 1)
                        {
                            // mismatch: as duas listas chegaram ao final
                            index1++;
                            index2++;
                            modifLatch = true;
                            continue;
                        }
                        // List 2 is exhausted, so only list 1 advances against the last list 2
                        // token.
                        strToken1 = (String)listTokens1.get(++index1Tmp);
                        if (strToken1.equals(strToken2))
                        // add1
                        {
                            listTokensInOrderCommom.add(strToken2);
                            index1 = index1Tmp+1;
                            index2 = index2Tmp+1;
                            modifLatch = true;
                            continue;
                        }
                    }
                }// while(!modifLatch)
            }
        }//while ((index1 < max1) && (index2 < max2))



        // gravar o arquivo
        FileOutputStream outCommom  = new FileOutputStream( flResult );

        Iterator        itCommom    = listTokensInOrderCommom.iterator();
        while(itCommom.hasNext())
        {
            String    strToken         = (String)itCommom.next();
            // Written in the same format as writeFile, with the platform default charset and "\n"
            // after every token.
            outCommom.write(strToken.getBytes());
            outCommom.write("\n".getBytes());
        }

        outCommom.close();
    }

    /**
     * Writes to flResult, one per line, the lines of flBase that begin with strLineComment, in the
     * Collator order of StringOperations.sort.
     */
    public static void order( File flBase, File flResult, String strLineComment )
        throws IOException
    {
        writeFile( flResult, new StringOperations().sort( parseFile( flBase, strLineComment ) ) );
    }

    /**
     * Reads the lines of fl that begin with strLineComment, trimmed, as commom does.
     */
    private static ArrayList parseFile( File fl, String strLineComment )
        throws IOException
    {
        // parseFile and commom split lines in the same way; the stream is closed before parsing
        // begins.
        FileInputStream in = new FileInputStream( fl );
        byte[] buffer = new byte[ in.available() ];
        in.read( buffer );
        in.close();

        ArrayList   listTokens          = new ArrayList(100);
        // An input with no line that starts with the prefix yields an empty list.
        for (int i=0;i < buffer.length;i++)
        {
            int     indexBegin  = i;

            while (  (i < buffer.length)
                   && ((buffer [i]) != '\n')
                   )
            {
                    i++;
            }
            String      strToken    = new String (buffer,indexBegin,i-indexBegin);
                        strToken    = strToken.trim();
            if (strToken.startsWith(strLineComment))
                listTokens.add(strToken);
        }
        return listTokens;
    }

    /**
     * Writes each token of listTokens to flResult followed by "\n", as commom does.
     */
    private static void writeFile( File flResult, List listTokens )
        throws IOException
    {
        // Creates or truncates flResult, so its earlier content is lost even when listTokens is
        // empty.
        FileOutputStream out    = new FileOutputStream( flResult );

        Iterator        itTokens    = listTokens.iterator();
        while(itTokens.hasNext())
        {
            out.write(((String)itTokens.next()).getBytes());
            out.write("\n".getBytes());
        }

        out.close();
    }

}// class FileComparator
