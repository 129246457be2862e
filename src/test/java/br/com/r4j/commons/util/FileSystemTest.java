/*
 * Exercises FileSystem's static helpers on a small tree in a temporary folder. It covers creating
 * files along with their missing folders, listing files by a regular expression on their names,
 * copying a folder, and copying with replacement. It also covers searching file content with
 * org.apache.regexp RE patterns.
 */
package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.regexp.RE;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fails after 20 seconds, so a search loop that never moves on ends the run instead of hanging
     * it.
     */
    @Test(timeout = 20000)
    public void createsListsCopiesAndWorksWithRegularExpressions() throws Exception
    {
        File flSrc = new File(tmp.getRoot(), "src");
        // Builds the missing src and src/sub folders; the returned file is then written with
        // content to search.
        File flA = FileSystem.createFile(new File(flSrc, "a.txt"));
        FileSystem.createFile(new File(flSrc, "sub/b.txt"));
        FileSystem.createFile(new File(flSrc, "sub/c.dat"));
        Files.write(flA.toPath(), "id=12; id=345;".getBytes("UTF-8"));

        // Two of the three files end in .txt, and one of them, b.txt, is under sub, so the true
        // flag takes subfolders into the count.
        assertEquals(2, FileSystem.getFiles(flSrc, "\\.txt$", true).length);
        assertEquals(3, FileSystem.getFilesList(flSrc, true).size());
        // Only sub holds a file matching \.dat$, so it is the one directory returned.
        assertEquals(Arrays.asList(new File(flSrc, "sub")),
            Arrays.asList(FileSystem.getSubDirsWithGivenFiles(flSrc, "\\.dat$", false)));

        File flDst = new File(tmp.getRoot(), "dst");
        // The source folder itself is placed under dst, hence the path dst/src/sub/c.dat.
        FileSystem.copyDir(flSrc, flDst);
        assertTrue(new File(flDst, "src/sub/c.dat").isFile());

        File flCopy = new File(flDst, "src/a.txt");
        // Every run of digits is replaced, so both 12 and 345 become N.
        FileSystem.copyReplacing(flA, flCopy, "[0-9]+", "N");
        assertEquals("id=N; id=N;", new String(Files.readAllBytes(flCopy.toPath()), "UTF-8"));
        assertEquals(Arrays.asList("12", "345"), FileSystem.findTokens(flA, new RE("[0-9]+")));
        assertTrue(FileSystem.containsToken(flCopy, new RE("id=N")));
        // With the false flag, "Id=n" still matches "id=N", so this overload turns off
        // case-sensitive matching.
        assertTrue(FileSystem.containsToken(flCopy, new RE("Id=n"), false));
        // an empty match moves the search on instead of finding itself again
        assertEquals(Arrays.asList("", "", "", "12", "", "", "", "", "", "345", ""),
            FileSystem.findTokens(flA, new RE("[0-9]*")));
    }
}
