package br.com.r4j.graph;

/**
 * This abstraction defines a function that has accessors and mutators for object
 * associated with nodes.
 */

public interface IObjectNodeGraphFunc extends IGraphFunc {

    /**
     * Get the Object associated to the given node.
     *
     * @param aNode An INode instance that belongs to an IDirectedGraph.
     * @return The Object associated with this node or null if no object was
     *         associated.
     */
    public Object getValue(INode aNode);

    /**
     * Sets the Object that should be associated to the given node.
     *
     * @param aNode  An INode instance that belongs to an IDirectedGraph.
     * @param aValue The information to associate with the given node might be
     *               null.
     */
    public void setValue(INode aNode, Object aValue);

}
