package br.com.r4j.graph;

import java.util.Iterator;

/**
 * Iterates through arcs of a graph instance.
 */
public interface IArcIterator extends Iterator {

    /**
     * Returns whether or not there are accessible arcs.
     *
     * @return <code>true</code> if one or more arcs remain accessible and
     *         <code>false</code> otherwise.
     */
    public boolean hasNext();

    /**
     * Returns the next accessible arc in the iteration.
     *
     * @return The next accessible arc in the iteration.
     */
    public IDirectedArc nextArc();
}
