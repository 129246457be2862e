/*
 * Checks three small utilities. The first is a tree map keyed by slash-separated paths that
 * answers with the value of the nearest stored ancestor. The second is a single-character splitter
 * that keeps empty pieces. The third turns a plain file path into a URL that can be opened.
 */
package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The helpers MessageMap, SQLGeneratorUtil.breakInQueries and Log4JPropertyHandler rest on. */
public class HelpersTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void treeMapSplitAndFileUrl() throws Exception
    {
        StringHierarchyTreeMap tree = new StringHierarchyTreeMap("/");
        tree.put("erros", "geral");
        tree.put("erros/sql", "sql");
        // erros/sql/x is not stored, so the lookup walks up to erros/sql; erros/io likewise falls
        // back to erros.
        assertEquals("sql", tree.get("erros/sql/x"));
        assertEquals("geral", tree.get("erros/io"));

        // The empty field between the two separators is kept as an empty string rather than
        // skipped.
        assertEquals(Arrays.asList("a", "", "b"), Strings.splitAndStoreInList("a;;b", ';'));

        File fl = tmp.newFile("log4j.properties");
        Files.write(fl.toPath(), "x=1".getBytes("UTF-8"));
        InputStream in = URLs.formatURLFromGenericPath(fl.getPath()).openStream();
        assertEquals("x=1", new String(in.readAllBytes(), "UTF-8"));
        in.close();
    }
}
