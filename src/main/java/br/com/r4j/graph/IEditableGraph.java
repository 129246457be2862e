package br.com.r4j.graph;

import br.com.r4j.graph.events.EditableGraphListener;

/**
 * Defines operations useful to a digraph construction.
 */
public interface IEditableGraph extends IDirectedGraph {

    /**
     * Adds a node to this graph.
     *
     * @return A reference to this node or null if no node can be allocated.
     */
    public INode addNode();

    /**
     * Adds an arc that connects two nodes.
     *
     * @param aFrom An instance of a node that should belong to this graph.
     * @param aTo   A different instance of a node that should belong to this
     *              graph too.
     * @return An instance of an arc representing the link between the two
     *         nodes.
     */
    public IDirectedArc addArc(INode aFrom, INode aTo);

    /**
     * Removes the specified node and returns all edges that connect from or to
     * this node. If it is not able to remove this node, null should be returned.
     *
     * @param aNode An instance of an node that should belong to this graph.
     * @return An iterator of edges that were connected with the referenced node.
     */
    public IArcIterator removeNode(INode aNode);

    /**
     * Removes the specified edge returning the nodes that were connected by this
     * edges. If the edge is unable to be removed, null should be returned and
     * this operation will not take no effect.
     *
     * @param anArc An instance of a edge that belongs to this digraph.
     * @return An iterator of nodes that were connected (from and to) by this
     *         edge.
     */
    public INodeIterator removeArc(IDirectedArc anArc);

    /**
     * Add a listener to this EditableGraph object.
     *
     * @param aListener an instance of EditableGraphListener to be added.
     */
    public void addEditableGraphListener(EditableGraphListener aListener);

    /**
     * Remove a listener from this EditableGraph object.
     *
     * @param aListener an instance of EditableGraphListener to be removed.
     */
    public void removeEditableGraphListener(EditableGraphListener aListener);
}
