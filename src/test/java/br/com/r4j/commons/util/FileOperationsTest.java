/*
 * Checks FileOperations against files in a JUnit temporary folder. One test writes a nested map of
 * tokens as a sorted, tab-indented tree, each root between a given prefix and suffix. The other
 * splits a file into tokens, with and without a comment marker, then writes and appends token
 * files. Each test reads the written file back as UTF-8 and compares it whole.
 */
package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileOperationsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesSortedHierarchyFromTokenMap() throws Exception
    {
        // The inner level is a TreeMap and the roots a HashMap, yet the expected text is sorted at
        // both levels, so the sorting must come from the writer and not from the map.
        Map mapInner = new TreeMap();
        mapInner.put("zeta", "z1");
        mapInner.put("Alfa", new ArrayList(Arrays.asList(new String[] {"b", "a"})));
        Map mapRoots = new HashMap();
        mapRoots.put("raiz", mapInner);
        mapRoots.put("Outra", "valor");
        // Records the key order before writing; the last assertion shows the writer leaves the
        // caller's map as it was.
        List listBefore = new ArrayList(mapRoots.keySet());

        File fl = new File(tmp.getRoot(), "out.txt");
        new FileOperations().createSortedHierarchyFileFromTokenMap(fl.getPath(), mapRoots, "[", "]\n", new StringOperations());

        // Each root sits between "[" and "]\n", with one more tab per level. The list values "b",
        // "a" come out as a, b, and "Outra" sorts before "raiz" because uppercase letters sort
        // first.
        assertEquals("[Outra\n\tvalor\n]\n"
            + "[raiz\n\tAlfa\n\t\ta\n\t\tb\n\tzeta\n\t\tz1\n]\n",
            new String(Files.readAllBytes(fl.toPath()), "UTF-8"));
        assertEquals(listBefore, new ArrayList(mapRoots.keySet()));
    }

    @Test
    public void tokenizesFilesAndWritesTokenFiles() throws Exception
    {
        FileOperations ops = new FileOperations();
        File fl = new File(tmp.getRoot(), "in.txt");
        ops.createFile(fl.getPath(), "beta\n#comentario\nalfa\nbeta\n");
        assertEquals(Arrays.asList("beta", "#comentario", "alfa", "beta"), ops.tokenizeFile(fl, "\n"));
        // With "#" as the comment prefix, the line that starts with it is dropped, but the
        // duplicate "beta" stays.
        assertEquals(Arrays.asList("beta", "alfa", "beta"), ops.tokenizeFile(fl, "\n", "#"));
        Set setSorted = ops.tokenizeOrderingFile(fl.getPath(), "\n", "#");
        // The ordering variant returns a set, so the duplicate collapses and iteration is sorted.
        assertEquals(Arrays.asList("alfa", "beta"), new ArrayList(setSorted));

        File flOut = new File(tmp.getRoot(), "tokens.txt");
        ops.createFileFromTokens(flOut.getPath(), setSorted, "<", ">\n");
        // Appending adds after the existing content instead of replacing it, so gama follows the
        // sorted tokens.
        ops.appendFileFromTokens(flOut.getPath(), Arrays.asList("gama"), "<", ">\n");
        assertEquals("<alfa>\n<beta>\n<gama>\n", new String(Files.readAllBytes(flOut.toPath()), "UTF-8"));
    }
}
