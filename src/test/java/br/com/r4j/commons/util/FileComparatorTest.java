/*
 * Tests FileComparator's static line operations on small UTF-8 files in a temporary folder. Each
 * call rewrites the same result file, and the asserts read back only the new output. Lines without
 * the given prefix are ignored, and surrounding spaces and a trailing \r do not keep a line from
 * matching.
 */
package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileComparatorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String strName, String strContent) throws Exception
    {
        File fl = new File(tmp.getRoot(), strName);
        Files.write(fl.toPath(), strContent.getBytes("UTF-8"));
        return fl;
    }

    private String read(File fl) throws Exception
    {
        return new String(Files.readAllBytes(fl.toPath()), "UTF-8");
    }

    @Test
    public void writesCommonDifferentAndOrderedLines() throws Exception
    {
        File fl1 = write("1.txt", "#a\n#b\nsem prefixo\n  #c\r\n");
        File fl2 = write("2.txt", "#b\n#d\n#c\n");
        File flResult = new File(tmp.getRoot(), "r.txt");

        // Common lines: #b and #c. The "  #c\r" line of file 1 matches "#c", and "sem prefixo" is
        // skipped for lacking "#".
        FileComparator.commom(fl1, fl2, flResult, "#");
        assertEquals("#b\n#c\n", read(flResult));
        // Only file 2's #d is written. #a, present in file 1 alone, does not appear.
        FileComparator.diff(fl1, fl2, flResult, "#");
        assertEquals("#d\n", read(flResult));
        // Sorts file 2's lines: #b, #d, #c becomes #b, #c, #d.
        FileComparator.order(fl2, flResult, "#");
        assertEquals("#b\n#c\n#d\n", read(flResult));
    }

    @Test
    public void commomLookAheadResumesBothFilesAfterTheMatch() throws Exception
    {
        File flResult = new File(tmp.getRoot(), "r.txt");
        // An empty prefix admits every line. Y appears once in the output, though file 1 holds it
        // twice, because file 2 has it only once.
        FileComparator.commom(write("1.txt", "A\nX\nY\nY\n"), write("2.txt", "B\nY\nZ\n"), flResult, "");
        assertEquals("Y\n", read(flResult));
        // here the match is found by the look-ahead in file 2
        FileComparator.commom(write("1.txt", "A\nX\nY\nZ\n"), write("2.txt", "B\nC\nY\nX\nZ\n"), flResult, "");
        // After matching Y, both files move on past it, so Z is found next; X, which comes after Y
        // in file 2, is not written.
        assertEquals("Y\nZ\n", read(flResult));
    }
}
