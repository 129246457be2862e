/*
 * Holds a single element object, with a getter and a setter.
 */
package br.com.r4j.commons.util;

public interface INode
{
    public Object getElement ();
    public void setElement (Object element);
}
