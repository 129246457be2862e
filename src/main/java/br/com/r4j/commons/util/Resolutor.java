/*
 * Contract for comparing two keys, or two INodeMap nodes, to an int result.
 */
package br.com.r4j.commons.util;

public interface Resolutor
{
	public abstract int resolveKeys(Object key1, Object key2);	
	public abstract int resolve( INodeMap node1, INodeMap node2);	
}
