package br.com.r4j.configurator;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlainConfiguratorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String strName, String strContent) throws Exception
    {
        File fl = new File(tmp.getRoot(), strName);
        Files.write(fl.toPath(), strContent.getBytes("UTF-8"));
        return fl;
    }

    @Test
    public void loadsXmlRootWithNestedKeysValuesAndReferences() throws Exception
    {
        File fl = write("conf.xml",
            "<property>\n"
            + "  <db><host>localhost</host><port><value> 3306 </value></port></db>\n"
            + "  <url>jdbc://${db/host}:${db/port}/x</url>\n"
            + "</property>\n");

        PlainConfigurator.createConfigurator(fl);
        PropertiesHolder props = Configurator.getPropsHolder();

        assertEquals("localhost", props.getStringProperty("db/host"));
        assertEquals(Integer.valueOf(3306), props.getIntegerProperty("db/port"));
        assertEquals("jdbc://localhost:3306/x", props.getStringProperty("url"));
    }

    @Test
    public void loadsJavaPropertiesRoot() throws Exception
    {
        File fl = write("conf.properties", "app/name=demo\napp/title=${app/name} v1\n");

        new PlainConfigurator(fl);
        PropertiesHolder props = Configurator.getPropsHolder();

        assertEquals("demo", props.getStringProperty("app/name"));
        assertEquals("demo v1", props.getStringProperty("/app/title/"));
    }
}
