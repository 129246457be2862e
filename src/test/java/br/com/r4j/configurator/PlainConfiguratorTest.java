/*
 * Loads configuration files through PlainConfigurator and reads the results from the shared holder
 * returned by Configurator.getPropsHolder. The tests cover an XML root whose nested elements
 * become slash-separated keys, a Java properties root, and ${...} references between keys. They
 * also cover include blocks that pull in a file of the other format, and handlers named by class
 * that run after loading, including the Log4J and message map handlers. Each test writes its files
 * first, then loads through createConfigurator or the constructor, then reads values.
 */
package br.com.r4j.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.LogManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import br.com.r4j.r4w.commons.util.MessageMap;

public class PlainConfiguratorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the content as UTF-8 into the temporary folder and returns the file, so its path can
     * be placed inside another file.
     */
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

        // db/port holds " 3306 " inside a value element. Reading it back as Integer 3306 under the
        // key db/port shows that the value element and the surrounding spaces do not reach the
        // result.
        PlainConfigurator.createConfigurator(fl);
        PropertiesHolder props = Configurator.getPropsHolder();

        assertEquals("localhost", props.getStringProperty("db/host"));
        assertEquals(Integer.valueOf(3306), props.getIntegerProperty("db/port"));
        // The references are resolved at load time: ${db/host} becomes localhost and ${db/port}
        // becomes 3306.
        assertEquals("jdbc://localhost:3306/x", props.getStringProperty("url"));
    }

    /**
     * Fails after 20 seconds, so reference resolution that keeps looping ends the run instead of
     * hanging it.
     */
    @Test(timeout = 20000)
    public void loadsJavaPropertiesRoot() throws Exception
    {
        File fl = write("conf.properties", "app/name=demo\napp/title=${app/name} v1\napp/label=[${app/title}]\n"
            + "app/self=x${app/self}\napp/a=${app/b}\napp/b=${app/a}\n");

        // Here the constructor is called directly, and the result is read from the same static
        // holder.
        new PlainConfigurator(fl);
        PropertiesHolder props = Configurator.getPropsHolder();

        assertEquals("demo", props.getStringProperty("app/name"));
        // Leading and trailing slashes on the key are ignored, so /app/title/ finds app/title.
        // label resolves through two levels: title first gives "demo v1", which label then wraps
        // in brackets.
        assertEquals("demo v1", props.getStringProperty("/app/title/"));
        assertEquals("[demo v1]", props.getStringProperty("app/label"));
        // references in a cycle end the loading and keep their text
        assertEquals("x${app/self}", props.getStringProperty("app/self"));
        assertEquals("${app/b}", props.getStringProperty("app/a"));
    }

    @Test
    public void followsIncludesInBothFormats() throws Exception
    {
        File flLast = write("last.xml", "<property><db><host>h1</host></db></property>");
        // In properties form, an include is an empty key with resource and loader subkeys; the
        // loader xml reads last.xml.
        File flProps = write("more.properties", "db/user=scott\nextra/include=\n"
            + "extra/include/resource=" + flLast.getPath() + "\nextra/include/loader=xml\n");
        // The XML root includes the properties file with the java.properties loader, so db/host
        // comes from two includes down.
        File flRoot = write("root.xml",
            "<property>\n"
            + "  <more><include><resource>" + flProps.getPath() + "</resource>"
            + "<loader>java.properties</loader></include></more>\n"
            + "  <url>${db/user}@${db/host}</url>\n"
            + "</property>\n");

        PlainConfigurator.createConfigurator(flRoot);
        PropertiesHolder props = Configurator.getPropsHolder();

        assertEquals("h1", props.getStringProperty("db/host"));
        // url joins db/user from the properties file and db/host from last.xml, so references
        // resolve across every included file.
        assertEquals("scott@h1", props.getStringProperty("url"));
    }

    /** A handler named in a configuration file; counts its runs. */
    public static class CountingHandler implements PropertyHandler
    {
        /**
         * Static, so runs are counted on whichever instance the configurator creates; the test
         * resets it before loading.
         */
        static int iRuns = 0;

        public void handleProperties(String strBasePath, PropertiesHolder propHolder)
        {
            iRuns++;
        }
    }

    @Test
    public void rootOverridingAnIncludedHandlerKeyRunsItOnce() throws Exception
    {
        // The included file sets svc/property-handler to java.lang.Object, which is not a
        // PropertyHandler; the root sets the same key to CountingHandler.
        File flBase = write("base.properties", "svc/property-handler=java.lang.Object\n");
        File flRoot = write("root.xml",
            "<property>\n"
            + "  <base><include><resource>" + flBase.getPath() + "</resource>"
            + "<loader>java.properties</loader></include></base>\n"
            + "  <svc><property-handler>" + CountingHandler.class.getName() + "</property-handler></svc>\n"
            + "</property>\n");

        CountingHandler.iRuns = 0;
        PlainConfigurator.createConfigurator(flRoot);
        // A single run shows that the root's value replaced the included one and the handler ran
        // only once for that key.
        assertEquals(1, CountingHandler.iRuns);
    }

    @Test
    public void runsLog4JAndMessageMapHandlers() throws Exception
    {
        // The appender file path uses ${log4j-logs-location}, which root.xml sets to the temporary
        // folder; the test then looks for app.log there.
        File flLog4J = write("log4j.properties", "log4j.rootLogger=INFO, file\n"
            + "log4j.appender.file=org.apache.log4j.FileAppender\n"
            + "log4j.appender.file.File=${log4j-logs-location}/app.log\n"
            + "log4j.appender.file.layout=org.apache.log4j.SimpleLayout\n");
        File flMsgs = write("messages.xml",
            "<message-map><login><message key=\"wrong\">senha</message></login></message-map>");
        File flRoot = write("root.xml",
            "<property>\n"
            + "  <log4j>\n"
            + "    <property-handler>br.com.r4j.configurator.Log4JPropertyHandler</property-handler>\n"
            + "    <configurator><class name=\"org.apache.log4j.PropertyConfigurator\"/></configurator>\n"
            + "    <log4j-resource>" + flLog4J.getPath() + "</log4j-resource>\n"
            + "    <log4j-logs-location>" + tmp.getRoot().getPath() + "</log4j-logs-location>\n"
            + "  </log4j>\n"
            + "  <msg>\n"
            + "    <property-handler>br.com.r4j.r4w.commons.util.XMLMessageMapPropertyHandler</property-handler>\n"
            + "    <xmlpath>" + flMsgs.getPath() + "</xmlpath>\n"
            + "  </msg>\n"
            + "</property>\n");

        try
        {
            new PlainConfigurator(flRoot);
            String strLog = new String(Files.readAllBytes(new File(tmp.getRoot(), "app.log").toPath()), "UTF-8");
            // Passing strLog as the assertion message prints the log content when the expected
            // line is missing.
            assertTrue(strLog, strLog.contains("Inicializando o log"));
        }
        finally
        {
            // Resets Log4J even when an assertion fails, so the file appender in the temporary
            // folder does not stay configured for later tests.
            LogManager.resetConfiguration();
        }
        // The message map handler stores its MessageMap under the block path msg followed by the
        // MessageMap class name.
        MessageMap mapMsg = (MessageMap) Configurator.getPropsHolder().getObjectProperty("msg/" + MessageMap.class.getName());
        assertEquals("senha", mapMsg.getMessage("login", "wrong"));
    }
}
