/*
 * Builds Java objects recursively from a DOM element tree, where each element's tag name picks the
 * kind of value: "class" calls a public constructor through reflection, "map" and "list" fill a
 * collection from child elements, and "int…", "float" and "string" make wrapper or text values.
 * The element overload of doCreateObject returns a pair of class and value, so an enclosing
 * "class" element can use each child's class as a constructor parameter type. createObject is the
 * public entry and keeps only the value. Every failure found along the way is reported as a
 * CreationException with a message key.
 */
package br.com.r4j.commons.xml.xobject;

import br.com.r4j.commons.util.XMLUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Cria objetos Java de acordo com o <i>Schema XObject</i>.
 */
public class XObjectCreator
{
    public static Logger log =
        Logger.getLogger(XObjectCreator.class.getName());
    
    /**
     * Discards the class half of the pair, so map entries and list items built through here lose
     * their class, which only matters inside a "class" element.
     */
    public static Object createObject(Element nodeObject)
                  throws CreationException
    {
        return doCreateObject(nodeObject)[1];      
    }
    
    /**
     * Each list entry is a {Class, value} pair from the element overload; they are split into
     * parallel arrays in document order. For example, [{Integer.class, 5}, {String.class, "a"}]
     * looks up a constructor (Integer, String) and calls it with (5, "a").
     */
    private static Object doCreateObject(Class c, List listParams)
                          throws CreationException
    {
        Class[] arrayClasses = new Class[listParams.size()];
        Object[] arrayValues = new Object[listParams.size()];
        Iterator itParams = listParams.iterator();
        int i = 0;
        while(itParams.hasNext()) {
            Object[] arrayParam = (Object[]) itParams.next();
            arrayClasses[i] = (Class) arrayParam[0];
            arrayValues[i] = arrayParam[1];
            i++;
        }
        Constructor constr = null;
        try {
            // getConstructor matches the declared parameter types exactly, so a constructor taking
            // int, Map or List is not found for an Integer, HashMap or ArrayList argument.
            constr = c.getConstructor(arrayClasses);
            return constr.newInstance(arrayValues);
        } catch(InstantiationException e) {
            throw new CreationException(XObjectCreator.class,
                                        "constructor_not_found", e);
        } catch(IllegalAccessException e) {
            throw new CreationException(XObjectCreator.class,
                                        "constructor_not_found", e);
        } catch(IllegalArgumentException e) {
            throw new CreationException(XObjectCreator.class,
                                        "constructor_not_found", e);
        } catch(InvocationTargetException e) {
            throw new CreationException(XObjectCreator.class,
                                        "constructor_not_found", e);
        } catch(NoSuchMethodException e) {
            throw new CreationException(XObjectCreator.class,
                                        "constructor_not_found", e);
        }
    }
            
    /**
     * Returns an array holding the created object's class and the object.
     */
    private static Object[] doCreateObject(Element nodeObject)
                            throws CreationException
    {
        // The tag name alone chooses the branch; the class set in each branch becomes the first
        // half of the returned pair.
        String strName = nodeObject.getNodeName();
        Class c = null;
        Object o = null;        
        if(strName.equals("class")) {
            String strClass = nodeObject.getAttribute("name");
            try {
                c = Class.forName(strClass);
            } catch(ClassNotFoundException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_found",
                                            strClass);
            }
            ArrayList listParams = new ArrayList(); 
            NodeList listElemParams = nodeObject.getChildNodes();
            // Each element child of <class> is a wrapper for one constructor parameter; its tag
            // name is never checked, and text or comment nodes between wrappers are skipped.
            for(int i = 0; i < listElemParams.getLength(); i++) {
                Node nodeParam = listElemParams.item(i);
                if(nodeParam instanceof Element) {
                    Element elemParam = (Element) nodeParam;
                    NodeList listElemParamValues = elemParam.getChildNodes();
                    // Only the first element inside a wrapper is built, and the break ignores any
                    // others; a wrapper holding no element adds no parameter, so the later
                    // parameters shift left by one.
                    for(int j = 0; j < listElemParamValues.getLength(); j++) { 
                        Node nodeTmp = listElemParamValues.item(j);
                        if(nodeTmp instanceof Element) {
                            listParams.add(doCreateObject((Element) nodeTmp));
                            break;
                        }                   
                    }
                }
            }            
            o = doCreateObject(c, listParams);
        } else if(strName.equals("map")) {
            String strClass = nodeObject.getAttribute("name");
            // With no name attribute the map defaults to HashMap.
            if((strClass == null) || strClass.equals("")) {
                strClass = "java.util.HashMap";
            }
            
            Map mapRetVal = null;
                                  
            try {
                c = Class.forName(strClass);
            } catch(ClassNotFoundException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_found",
                                            strClass);
            }
         
            try {
                // Needs a public no-argument constructor; a class that is not a Map fails the cast
                // and is reported as "class_not_list".
                mapRetVal = (Map) c.newInstance();
            } catch(InstantiationException e) {
                throw new CreationException(XObjectCreator.class,
                                            "constructor_not_found", e);                
            } catch(IllegalAccessException e) {
                throw new CreationException(XObjectCreator.class,
                                            "constructor_not_found", e);                
            } catch(ClassCastException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_list");
            }
                                                                   
            try {                  
                NodeList nodeParams = nodeObject.getChildNodes();
                // Each element child is one entry; getElementsByTagName searches all of the
                // entry's descendants, so the first "key" and "value" in document order are used.
                // A later entry with an equal key replaces an earlier one in the map.
                for(int i = 0; i < nodeParams.getLength(); i++) {
                    if(!(nodeParams.item(i) instanceof Element)) continue;
                    Element nodeEntry = (Element) nodeParams.item(i);
                    Element nodeKey = (Element) 
                            nodeEntry.getElementsByTagName("key").item(0);
                    Element nodeValue = (Element) 
                            nodeEntry.getElementsByTagName("value").item(0);                    
                    mapRetVal.put(createObject(getFirstElement(nodeKey)),
                                  createObject(getFirstElement(nodeValue)));
                }
            } catch(NullPointerException e) {
                throw new CreationException(XObjectCreator.class,
                                            "param_exception", e);
            }
            o = mapRetVal;                                                            
        } else if(strName.equals("list")) {                   
            String strClass = nodeObject.getAttribute("name");
            // With no name attribute the list defaults to ArrayList.
            if((strClass == null) || strClass.equals("")) {
                strClass = "java.util.ArrayList";
            }
            
            List listRetVal = null;
                                  
            try {
                c = Class.forName(strClass);
            } catch(ClassNotFoundException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_found",
                                            strClass);
            }
         
            try {
                listRetVal = (List) c.newInstance();
            } catch(InstantiationException e) {
                throw new CreationException(XObjectCreator.class,
                                            "constructor_not_found", e);                
            } catch(IllegalAccessException e) {
                throw new CreationException(XObjectCreator.class,
                                            "constructor_not_found", e);                
            } catch(ClassCastException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_list");
            }
                                                                   
            try {                  
                NodeList nodeParams = nodeObject.getChildNodes();
                // Each element child becomes one list item, in document order; text and comment
                // nodes are skipped.
                for(int i = 0; i < nodeParams.getLength(); i++) {
                    if(!(nodeParams.item(i) instanceof Element)) continue;
                    Element nodeParam = (Element) nodeParams.item(i);
                    listRetVal.add(createObject(nodeParam));
                }
            } catch(NullPointerException e) {
                throw new CreationException(XObjectCreator.class,
                                            "param_exception", e);
            }
            o = listRetVal;                                                                                    
        } else if(strName.startsWith("int")) {    
            String strValue = nodeObject.getAttribute("value");
            try {
                c = Class.forName("java.lang.Integer");                
            } catch(ClassNotFoundException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_found",
                                            "java.lang.Integer");
            }            
            try {
                // Parses the "value" attribute as a decimal; value="42" gives 42, while a missing
                // attribute (empty string) or "4.2" throws NumberFormatException, reported as
                // "param_exception".
                o = new Integer(strValue);
            } catch(Exception e) {
                throw new CreationException(XObjectCreator.class,
                                            "param_exception", e);
            }
        } else if(strName.equals("float")) {
            String strValue = nodeObject.getAttribute("value");
            try {
                c = Class.forName("java.lang.Float");                
            } catch(ClassNotFoundException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_found",
                                            "java.lang.Float");
            }            
            try {
                // value="1.5" gives 1.5f; a missing or non-numeric value is reported as
                // "param_exception".
                o = new Float(strValue);
            } catch(Exception e) {
                throw new CreationException(XObjectCreator.class,
                                            "param_exception", e);
            }
        } else if(strName.equals("string")) {
            try {
                c = Class.forName("java.lang.String");
            } catch(ClassNotFoundException e) {
                throw new CreationException(XObjectCreator.class,
                                            "class_not_found",
                                            "java.lang.String");
            }
            try {                
                // The element's text comes from the XMLUtil helper; any exception it throws is
                // wrapped as "param_exception".
                o = XMLUtil.getElementTextValue(nodeObject);
            } catch(Exception e) {
                throw new CreationException(XObjectCreator.class,
                                            "param_exception", e);
            }         
        } else {
            // Unknown tag names carry no detail, so the message does not say which tag was
            // rejected.
            throw new CreationException(XObjectCreator.class,
                                        "class_name_not_found");
        }
        // Pair layout relied on by createObject (index 1) and the class branch (index 0 as
        // parameter type).
        return new Object[] {c, o};          
    }               

    /**
     * The object inside a map's key or value element.
     */
    private static Element getFirstElement(Element elemParent)
    {
        // Skips whitespace and other non-element nodes before the wrapped object.
        Node nodeTmp = elemParent.getFirstChild();
        // If the parent has no element child, the walk reaches null and the next getNextSibling
        // call throws NullPointerException; the map branch turns that into "param_exception".
        while(!(nodeTmp instanceof Element)) {
            nodeTmp = nodeTmp.getNextSibling();
        }
        return (Element) nodeTmp;
    }
}
