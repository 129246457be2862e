/*
 * Builds Java objects from DOM elements with XObjectCreator: lists, maps, constructor calls on
 * named classes with arguments, and int, float and string literals. Each element is parsed from a
 * string by the parse helper. The tests cover whitespace inside text and between elements, and the
 * error raised for a class that cannot be found.
 */
package br.com.r4j.commons.xml.xobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class XObjectCreatorTest
{
    /**
     * Parses the text with a default DOM builder and returns its root element, the form
     * createObject takes.
     */
    private static Element parse(String strXml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(strXml))).getDocumentElement();
    }

    @Test
    public void createsObjectsFromElements() throws Exception
    {
        // The class element calls a constructor with the nested string as its argument, giving a
        // StringBuilder that holds abc.
        List list = (List) XObjectCreator.createObject(parse("<list>"
            + "<class name=\"java.lang.StringBuilder\"><arg><string>abc</string></arg></class>"
            + "<int value=\"7\"/><float value=\"1.5\"/><string> oi </string></list>"));

        assertEquals("abc", list.get(0).toString());
        // The int and float elements become a boxed Integer and Float, and the string text " oi "
        // comes back trimmed to "oi".
        assertEquals(Arrays.asList(Integer.valueOf(7), Float.valueOf(1.5f), "oi"), list.subList(1, 4));
        try
        {
            XObjectCreator.createObject(parse("<class name=\"no.such.Klass\"/>"));
            fail();
        }
        catch (CreationException e)
        {
            // The failure carries a message key, here class_not_found, which is checked instead of
            // a message text.
            assertEquals("class_not_found", e.getMessageKey());
        }
    }

    @Test
    public void createsMapsAndListsWrittenOnSeveralLines() throws Exception
    {
        // Newlines and indentation between elements, and spaces around the key's string, are
        // ignored, so the map gets one entry: a mapped to the list 1, 2.
        Object o = XObjectCreator.createObject(parse("<map>\n"
            + "  <entry>\n"
            + "    <key> <string>a</string> </key>\n"
            + "    <value>\n"
            + "      <list>\n"
            + "        <int value=\"1\"/>\n"
            + "        <int value=\"2\"/>\n"
            + "      </list>\n"
            + "    </value>\n"
            + "  </entry>\n"
            + "</map>\n"));

        // Compared with equals, so any Map and List implementations with the same contents pass.
        assertEquals(Collections.singletonMap("a", Arrays.asList(Integer.valueOf(1), Integer.valueOf(2))), o);
    }
}
