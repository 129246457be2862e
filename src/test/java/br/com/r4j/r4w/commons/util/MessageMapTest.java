package br.com.r4j.r4w.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import br.com.r4j.configurator.PropertiesHolder;

public class MessageMapTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 10000)
    public void fallsBackToDefaultOnSameOrHigherLevel() throws Exception
    {
        File fl = new File(tmp.getRoot(), "messages.xml");
        Files.write(fl.toPath(), ("<message-map>\n"
            + "  <message key=\"default\">geral</message>\n"
            + "  <login>\n"
            + "    <message key=\"default\">login</message>\n"
            + "    <message key=\"wrong\">senha</message>\n"
            + "    <form><message key=\"empty\">vazio</message></form>\n"
            + "  </login>\n"
            + "</message-map>\n").getBytes("UTF-8"));
        PropertiesHolder props = new PropertiesHolder();
        props.setProperty("msg/xmlpath", fl.getPath());
        new XMLMessageMapPropertyHandler().handleProperties("msg/", props);
        MessageMap mapMsg = (MessageMap) props.getObjectProperty("msg/" + MessageMap.class.getName());

        assertEquals("senha", mapMsg.getMessage("/login/wrong"));
        assertEquals("vazio", mapMsg.getMessage("login/form", "empty"));
        assertEquals("login", mapMsg.getMessage("/login/other"));
        assertEquals("login", mapMsg.getMessage("/login/form/other"));
        assertEquals("geral", mapMsg.getMessage("/other/x"));
    }

    @Test(timeout = 10000)
    public void missWithoutDefaultReturnsNull()
    {
        MessageMap mapMsg = new MessageMap();
        mapMsg.put("/a/b", "ab");

        assertNull(mapMsg.getMessage("/x/y"));
        assertNull(mapMsg.getMessage("/a/c/d"));
    }
}
