/*
 * At web-app start, reads the "conf-path" init parameter, resolves it to a real filesystem path
 * and hands it to ServletConfigurator, which loads the configuration. Each of the three caught
 * failures is printed to standard error with its stack trace and then swallowed, so the context
 * still starts without configuration. contextDestroyed does nothing.
 */
package br.com.r4j.r4w.configurator;

import br.com.r4j.configurator.ConfiguratorException;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;

public class ConfiguratorContextListener implements ServletContextListener
{
	public void contextInitialized(ServletContextEvent sce)
	{
		ServletContext	sctx = sce.getServletContext();
		try
		{
			String strConfPath = sctx.getInitParameter("conf-path");
			// A missing parameter becomes an IOException whose message is only the parameter name,
			// so it lands in the same branch as an unreadable file.
			if (strConfPath == null)
				throw new IOException("conf-path");
			// getRealPath resolves against the web-app root, so "/WEB-INF/conf.xml" becomes that
			// file's path on disk.
			File flTmp = new File(sctx.getRealPath(strConfPath));
			ServletConfigurator.createConfigurator(flTmp, sctx);
		}
		catch (IOException e)
		{
			System.err.println("Ocorreu algum problema lendo o arquivo de configuração.");
			System.err.println("Ou ele não exsite, ou a variável 'conf-path' não foi setada.");
			System.err.println("O Controller não pode ser iniciado.");
			e.printStackTrace();
		}
		catch (ServletException e)
		{
			System.err.println("Ocorreu algum problema lendo o arquivo de configuração.");
			System.err.println("Ou ele não exsite, ou a variável 'conf-path' não foi setada.");
			System.err.println("O Controller não pode ser iniciado.");
			e.printStackTrace();
		}
		catch (ConfiguratorException e)
		{
			System.err.println("Ocorreu algum problema lendo o arquivo de configuração.");
			System.err.println("Ou ele não exsite, ou a variável 'conf-path' não foi setada.");
			System.err.println("O Controller não pode ser iniciado: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void contextDestroyed(ServletContextEvent sce)
	{
	}
}
