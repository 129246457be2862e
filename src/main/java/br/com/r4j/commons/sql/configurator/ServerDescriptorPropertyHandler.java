/*
 * Fills the shared ServerDescriptorStorage from configuration. It first registers a
 * StandardServerDescriptor under the name "standard". It then registers one
 * XMLLoadableServerDescriptor for each configured file, each built with that standard descriptor
 * and stored under the server type it reports.
 */
package br.com.r4j.commons.sql.configurator;

import br.com.r4j.commons.sql.ServerDescriptorStorage;
import br.com.r4j.commons.sql.util.StandardServerDescriptor;
import br.com.r4j.commons.sql.util.XMLLoadableServerDescriptor;
import br.com.r4j.configurator.PropertiesHolder;
import br.com.r4j.configurator.PropertyHandler;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerDescriptorPropertyHandler implements PropertyHandler {

	private static Log log = LogFactory.getLog(
			ServerDescriptorPropertyHandler.class.getName());

	/**
	 * Chave da lista de arquivos de descritores
	 */
	public static final String FILES_KEY = "files";
	
	
	
	/**
	 * The base path is joined to FILES_KEY with no separator, so a base of "db." looks up the
	 * subgroup "db.files". Each key found there is then read as a file path.
	 */
	public void handleProperties(String strBasePath, PropertiesHolder propHolder) {
		
		//Obtendo a lista de descritores a serem carregados
		java.util.List listProps =
			propHolder.getSubGroupOfKeys(strBasePath + FILES_KEY);
		
		//Instancia o server descriptor padrão e o configura como padrão no storage
		final StandardServerDescriptor stdDesc = new StandardServerDescriptor();
		
		ServerDescriptorStorage.getInstance().addServerDescriptor("standard", stdDesc);
		
		Iterator itProps = listProps.iterator();
		
		while (itProps.hasNext()) {
			String strFileKey = (String) itProps.next();
			String strFile = propHolder.getStringProperty(strFileKey);
			
			// Every file descriptor receives the same standard instance that was registered under
			// "standard" above.
			final XMLLoadableServerDescriptor desc = new XMLLoadableServerDescriptor(strFile, stdDesc);
			
			ServerDescriptorStorage.getInstance().addServerDescriptor(desc.getServerType(), desc);
		}
			

	}

}
