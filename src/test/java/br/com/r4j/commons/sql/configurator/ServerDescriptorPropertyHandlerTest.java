/*
 * Checks that configuring from an XML file whose sql section names ServerDescriptorPropertyHandler
 * registers two descriptors in the shared ServerDescriptorStorage. One is a standard descriptor
 * and the other is loaded from the shipped MySQL description, and the test checks the managers
 * that one hands out. mysqlDescriptionPath is also used by the live schema and DDL tests.
 */
package br.com.r4j.commons.sql.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import br.com.r4j.commons.sql.JDBCType;
import br.com.r4j.commons.sql.ServerDescriptor;
import br.com.r4j.commons.sql.ServerDescriptorStorage;
import br.com.r4j.commons.sql.mysql.SimpleFKManager;
import br.com.r4j.commons.sql.mysql.SimpleIndexManager;
import br.com.r4j.commons.sql.mysql.VarcharFieldManager;
import br.com.r4j.commons.sql.util.StandardServerDescriptor;
import br.com.r4j.commons.sql.util.XMLLoadableServerDescriptor;
import br.com.r4j.configurator.PlainConfigurator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerDescriptorPropertyHandlerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The shipped MySQL/MariaDB description, as a file. */
    public static String mysqlDescriptionPath() throws Exception
    {
        // Resolves the classpath resource to a file path. File(URI) accepts only file: URIs, so
        // this works while the resource sits in a directory, not inside a jar.
        return new File(ServerDescriptorPropertyHandlerTest.class
            .getResource("/br/com/r4j/commons/sql/mysql/serverDescription.xml").toURI()).getPath();
    }

    @Test
    public void registersStandardAndXmlDescriptorsFromConfiguration() throws Exception
    {
        File fl = new File(tmp.getRoot(), "conf.xml");
        // The XML form of the sql/property-handler and sql/files/mysql keys that LiveSchemaTest
        // writes as properties.
        Files.write(fl.toPath(), ("<property>\n"
            + "  <sql>\n"
            + "    <property-handler>" + ServerDescriptorPropertyHandler.class.getName() + "</property-handler>\n"
            + "    <files><mysql type=\"path\">" + mysqlDescriptionPath() + "</mysql></files>\n"
            + "  </sql>\n"
            + "</property>\n").getBytes("UTF-8"));

        ServerDescriptorStorage storage = ServerDescriptorStorage.getInstance();
        // another test may have registered descriptors already
        ServerDescriptor descBefore = storage.getServerDescriptor("mysql");

        PlainConfigurator.createConfigurator(fl);

        // A standard descriptor is registered even though the file names only mysql.
        assertTrue(storage.getServerDescriptor("standard") instanceof StandardServerDescriptor);
        ServerDescriptor desc = storage.getServerDescriptor("mysql");
        // A new mysql descriptor replaces whatever was stored before.
        assertNotSame(descBefore, desc);
        assertTrue(desc instanceof XMLLoadableServerDescriptor);
        assertEquals("mysql", ((XMLLoadableServerDescriptor) desc).getServerType());
        // The managers the shipped description assigns to varchar fields, to any index (null is
        // passed) and to foreign keys.
        assertTrue(desc.getFieldManagerForJDBCType(new JDBCType("varchar")) instanceof VarcharFieldManager);
        assertTrue(desc.getIndexManagerForIndex(null) instanceof SimpleIndexManager);
        assertTrue(desc.getFKManager() instanceof SimpleFKManager);
    }
}
