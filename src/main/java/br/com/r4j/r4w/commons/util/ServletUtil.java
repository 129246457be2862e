/*
 * Forwards or includes a request to a context path through the ServletContext's RequestDispatcher.
 * Both methods reach the context through getSession(true), which creates a session if there is
 * none. Both pass the destination through encodeURL before dispatching.
 */
package br.com.r4j.r4w.commons.util;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletUtil
{
	public static void forward(HttpServletRequest req, HttpServletResponse resp,String Destino)
	throws ServletException,IOException
	{
		ServletContext  srvCtx = req.getSession(true).getServletContext();
		// encodeURL may add the session id to the path when the container needs it for tracking.
		RequestDispatcher       rqDisp = srvCtx.getRequestDispatcher(resp.encodeURL(Destino));
		rqDisp.forward(req,resp);
	}
	
	public static void include(HttpServletRequest req, HttpServletResponse resp,String Destino)
	throws ServletException,IOException
	{
		ServletContext  srvCtx = req.getSession(true).getServletContext();
		RequestDispatcher       rqDisp = srvCtx.getRequestDispatcher(resp.encodeURL(Destino));
		rqDisp.include(req,resp);
	}
}
