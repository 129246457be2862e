package br.com.r4j.commons.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Funções utilitárias para DOM.
  */
public class XMLUtil
{
    private XMLUtil() {}

    /** Retorna o primeiro nó, em ordem de documento e a partir de nodeStart (inclusive),
      * cujo nome seja strName, ou null se não houver.
      */
    public static Node getNodeForName(Node nodeStart, String strName)
    {
        // Searches depth-first in pre-order, so recursion goes as deep as the tree. For elements
        // the name is the qualified one, prefix included.
        if (strName.equals(nodeStart.getNodeName()))
            return nodeStart;
        for (Node nodeChild = nodeStart.getFirstChild(); nodeChild != null; nodeChild = nodeChild.getNextSibling())
        {
            Node nodeFound = getNodeForName(nodeChild, strName);
            if (nodeFound != null)
                return nodeFound;
        }
        return null;
    }

    /** Retorna o texto dos filhos diretos Text/CDATA do elemento, concatenado e sem espaços
      * nas pontas. Elementos filhos são ignorados.
      */
    public static String getElementTextValue(Element elem)
    {
        StringBuffer strBuff = new StringBuffer();
        for (Node nodeChild = elem.getFirstChild(); nodeChild != null; nodeChild = nodeChild.getNextSibling())
        {
            // Comments, processing instructions and entity reference children are skipped.
            if (nodeChild.getNodeType() == Node.TEXT_NODE || nodeChild.getNodeType() == Node.CDATA_SECTION_NODE)
                strBuff.append(nodeChild.getNodeValue());
        }
        // Trimmed only at the ends, so whitespace between text pieces is kept. With no text it
        // returns an empty string.
        return strBuff.toString().trim();
    }
}// class XMLUtil
