package br.com.r4j.r4w.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import br.com.r4j.configurator.Configurator;
import br.com.r4j.r4w.commons.util.MessageMap;

public class WebStartTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void shippedWebXmlLoadsConfigurationAndRunsHandlers() throws Exception
    {
        // a copy, since the log4j handler writes its .wrk file beside log4j.properties
        Path pathSrc = Paths.get("src/main/webapp");
        try (Stream<Path> paths = Files.walk(pathSrc))
        {
            for (Path path : (Iterable<Path>) paths::iterator)
            {
                // Files.walk lists a directory before its contents, so each directory exists
                // before files are copied into it. REPLACE_EXISTING covers the source root itself,
                // which maps onto the existing, still empty temp folder.
                Files.copy(path, tmp.getRoot().toPath().resolve(pathSrc.relativize(path).toString()),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        server.setHandler(new WebAppContext(tmp.getRoot().getPath(), "/"));
        try
        {
            // Starting inside the try lets the finally stop a partly started server.
            server.start();
            assertTrue(Configurator.getInstance() instanceof ServletConfigurator);
            assertEquals(Level.DEBUG, Logger.getLogger("br.com.r4j").getLevel());
            MessageMap mapMsg = (MessageMap) Configurator.getPropsHolder().getObjectProperty("messages/" + MessageMap.class.getName());
            assertEquals("Senha incorreta.", mapMsg.getMessage("login", "wrong-password"));
        }
        finally
        {
            server.stop();
            // Resets log4j so the DEBUG level from the shipped configuration does not carry into
            // other tests.
            LogManager.resetConfiguration();
        }
    }

    @Test
    public void webXmlWithoutConfPathStillStartsAndAnswers() throws Exception
    {
        // Only the listener is declared, with no 'conf-path' parameter, and the app must still
        // start.
        Files.write(new File(tmp.newFolder("WEB-INF"), "web.xml").toPath(), ("<web-app version=\"2.5\"><listener>"
            + "<listener-class>" + ConfiguratorContextListener.class.getName() + "</listener-class>"
            + "</listener></web-app>").getBytes("UTF-8"));
        Files.write(new File(tmp.getRoot(), "index.html").toPath(), "ok".getBytes("UTF-8"));
        Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        server.setHandler(new WebAppContext(tmp.getRoot().getPath(), "/"));
        try
        {
            server.start();
            HttpURLConnection conn = (HttpURLConnection) server.getURI().resolve("/index.html").toURL().openConnection();
            assertEquals(200, conn.getResponseCode());
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void missingConfigurationNamesConfPathAndTheKey()
    {
        // Every call but getRealPath returns the String "/none.xml", so the listener can only call
        // String-returning methods here; any other return type would fail the cast.
        ServletContext sctx = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ServletContext.class},
            (proxy, method, args) -> method.getName().equals("getRealPath") ? new File(tmp.getRoot(), "none.xml").getPath() : "/none.xml");
        PrintStream errOld = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try
        {
            new ConfiguratorContextListener().contextInitialized(new ServletContextEvent(sctx));
        }
        finally
        {
            // Restored before the assertions so their failure messages reach the real stderr.
            System.setErr(errOld);
        }
        // The output must name the missing parameter in quotes and carry the resource-not-found
        // message key.
        assertTrue(out.toString(), out.toString().contains("'conf-path'"));
        assertTrue(out.toString(), out.toString().contains("configurator-resource-not-found"));
    }
}
