/*
 * Reads the XML file named by the "xmlpath" property under a base path and turns its "message-map"
 * element tree into a MessageMap. It stores that map back in the holder under the base path plus
 * the MessageMap class name. A missing property or a failed load is logged, and nothing is stored.
 * getMessages recurses: each element other than "message" adds its tag as a path segment, and each
 * message element becomes an entry.
 */
package br.com.r4j.r4w.commons.util;

import br.com.r4j.commons.util.XMLUtil;
import br.com.r4j.configurator.PropertiesHolder;
import br.com.r4j.configurator.PropertyHandler;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLMessageMapPropertyHandler implements PropertyHandler
{
	private static Logger		log = Logger.getLogger(XMLMessageMapPropertyHandler.class.getName());
	
	
	public void handleProperties(String strBasePath, PropertiesHolder propHolder)
	{
		log.debug("handleProperties::strBasePath = " + strBasePath);
		// The base path is prefixed with no separator, so base "app.msgs." reads
		// "app.msgs.xmlpath".
		String	strXMLPath = propHolder.getStringProperty(strBasePath + "xmlpath");
		log.debug("handleProperties::strXMLPath = " + strXMLPath);
		if (strXMLPath == null)
		{
			log.error("handleProperties::Caminho do XML não encontrado entre as propriedades");
			return;
		}
		
		Document	doc = null;
		
		try
		{
			DocumentBuilderFactory	factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder			builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
			// An identity Transformer copies the source into the empty document, which does the
			// parsing here. StreamSource built from a string treats it as a system id (URI).
			TransformerFactory.newInstance().newTransformer().transform(new StreamSource(strXMLPath), new DOMResult(doc));
		}
		catch (ParserConfigurationException e)
		{
			log.error("handleProperties::Problemas carregando XML", e);
			return;
		}
		catch (TransformerConfigurationException e)
		{
			log.error("handleProperties::Problemas carregando XML", e);
			return;
		}
		catch (TransformerException e)
		{
			log.error("handleProperties::XML apresenta algum problema", e);
			return;
		}		
		
		// Paths start at "/" below this element, so the root tag itself is never part of a message
		// path.
		Node	nodeRoot = XMLUtil.getNodeForName(doc, "message-map");
		MessageMap	mapMsg = new MessageMap();
		getMessages((Element) nodeRoot, "/", mapMsg);
		// With base "app." the map is stored as "app.br.com.r4j.r4w.commons.util.MessageMap".
		propHolder.setProperty(strBasePath + MessageMap.class.getName(), mapMsg);
	}

	/**
	 * Given <message-map><menu><message key="title">Home</message></menu></message-map>, it stores
	 * "/menu/title" -> "Home". Text and comment nodes between elements fail the instanceof check
	 * and are skipped.
	 */
	private void getMessages(Element elemRoot, String strPathUntilNow, MessageMap mapMsg)
	{
			
		NodeList nodeList = elemRoot.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node nodeTmp = nodeList.item(i);
			if (nodeTmp instanceof Element)
			{
				Element	elemChild = (Element) nodeList.item(i);
				String strPath = elemChild.getTagName();
				if (strPath.equals("message"))
				{
					mapMsg.put(strPathUntilNow + elemChild.getAttribute("key"), XMLUtil.getElementTextValue(elemChild));
				}
				else
				{
					getMessages(elemChild, strPathUntilNow + strPath + "/", mapMsg);
				}
			}
		}
	}
}
