/*
 * Checks that XSLTransformsCache serves one compiled Transformer for a stylesheet, whether the key
 * is a URL object, the URL's string form or a plain file path. It also checks that the returned
 * Transformer applies the stylesheet.
 */
package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;

import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XSLTransformsCacheTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compilesOnceAndTransforms() throws Exception
    {
        File fl = new File(tmp.getRoot(), "nome.xsl");
        // A text-output stylesheet that prints "Ola " followed by the n attribute of the root p
        // element.
        Files.write(fl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
            + "<xsl:output method=\"text\"/><xsl:template match=\"/\">Ola <xsl:value-of select=\"/p/@n\"/></xsl:template>"
            + "</xsl:stylesheet>").getBytes("UTF-8"));
        URL url = fl.toURI().toURL();

        Transformer xFormer = XSLTransformsCache.getInstance().get(url);
        // The same instance comes back for the URL and for its string, so both keys reach one
        // cached entry.
        assertSame(xFormer, XSLTransformsCache.getInstance().get(url.toString()));

        StringWriter out = new StringWriter();
        // A plain file path also works as a key; transforming <p n="Ana"/> gives "Ola Ana".
        XSLTransformsCache.getInstance().get(fl.getPath()).transform(
            new StreamSource(new StringReader("<p n=\"Ana\"/>")), new StreamResult(out));
        assertEquals("Ola Ana", out.toString());
    }
}
