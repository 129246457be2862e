package br.com.r4j.graph;

import java.util.Iterator;

/**
 * Iterates through nodes of a graph instance.
 */
public interface INodeIterator extends Iterator {

    /**
     * Returns whether or not there are accessible nodes.
     *
     * @return <code>true</code> if one or more nodes remain accessible and
     *         <code>false</code> otherwise.
     */
    public boolean hasNext();

    /**
     * Returns the next accessible node in the iteration.
     *
     * @return The next accessible node in the iteration.
     */
    public INode nextNode();
}
