package br.com.r4j.r4w.commons.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

public class ServletHelpersTest
{
    private static String get(Server server, String strPathAndQuery) throws IOException
    {
        // The server binds port 0, so the port the connector actually got must be read back.
        URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
            ((ServerConnector) server.getConnectors()[0]).getLocalPort(), strPathAndQuery);
        try (InputStream in = url.openStream())
        {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void readsParametersAndDispatchesRealRequests() throws Exception
    {
        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ctx.addServlet(new ServletHolder(new HttpServlet()
        {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
            {
                // The TreeSet sorts the suffixes, so the output does not depend on parameter order
                // in the query.
                resp.getWriter().print(HttpServletUtil.getParameterMap(req).get("a") + "|"
                    + new TreeSet(HTMLUtil.getListFromRequest(req, "sel_")) + "|"
                    + HTMLUtil.thereIsSomethingStartingWith(req, "sel_") + HTMLUtil.thereIsSomethingStartingWith(req, "x_") + "|"
                    + HTMLUtil.getValueThatBeginsAndEndsWith(req, "btn_", ".x") + "|");
                ServletUtil.include(req, resp, "/part");
            }
        }), "/form");
        ctx.addServlet(new ServletHolder(new HttpServlet()
        {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
            {
                ServletUtil.forward(req, resp, "/part");
            }
        }), "/go");
        ctx.addServlet(new ServletHolder(new HttpServlet()
        {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
            {
                resp.getWriter().print("part");
            }
        }), "/part");
        Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        server.setHandler(ctx);
        server.start();
        try
        {
            // Repeated "a" joins to "1,2"; sel_3 and sel_1 give suffixes 1 and 3; btn_ok.x matches
            // prefix "btn_" and suffix ".x"; the include appends "part".
            assertEquals("1,2|[1, 3]|truefalse|btn_ok.x|part", get(server, "/form?a=1&a=2&sel_3=x&sel_1=y&btn_ok.x=5"));
            assertEquals("part", get(server, "/go"));
        }
        finally
        {
            server.stop();
        }
        // A name with no "=" maps to an empty value; the TreeMap fixes the printed order.
        assertEquals("{a=1, b=}", new java.util.TreeMap(HttpServletUtil.getParameterMap("/p?a=1&b")).toString());
    }

    @Test
    public void padsColourChannelsAndDecodesAmpLast()
    {
        // Each channel is padded to two hex digits: 0 gives "00", 10 gives "0a".
        assertEquals("#000aff", HTMLUtil.getColorHexadecimalString4Color(new Color(0, 10, 255)));
        // "&amp;lt;" must come out as "&lt;", not "<": &amp; is decoded after the other entities,
        // so the "&" it yields never starts a new one.
        assertEquals("&lt;<b>", HttpServletUtil.httpEncode2String("&amp;lt;&lt;b&gt;"));
    }
}
