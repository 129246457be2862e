package br.com.r4j.graph;

/**
 * This abstraction defines a graph function that has accessors and mutators for
 * object associated with arcs.
 */
public interface IObjectArcGraphFunc extends IGraphFunc {

    /**
     * Get the Object associated to the given arc.
     *
     * @param anArc An IDirectedArc instance that belongs to an IDirectedGraph.
     * @return The Object associated with this arc or null if no object was
     *         associated.
     */
    public Object getValue(IDirectedArc anArc);

    /**
     * Sets the Object that should be associated to the given arc.
     *
     * @param anArc  An IDirectedArc instance that belongs to an IDirectedGraph.
     * @param aValue The information to associate with the given arc might be
     *               null.
     */
    public void setValue(IDirectedArc anArc, Object aValue);

}
