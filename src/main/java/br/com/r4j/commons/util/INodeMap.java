/*
 * A node that carries a key alongside its element.
 */
package br.com.r4j.commons.util;

public interface INodeMap extends INode
{
    public Object getKey ();
    public void setKey (Object key);
}
