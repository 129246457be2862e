package br.com.r4j.graph;

/**
 * Enables graphs to be able to perform accesses in their nodes from a specific
 * node perspective. That is, all nodes that are accessible or reachable from a
 * specific arc or node.
 */
public interface IAccessibleGraph extends IDirectedGraph {

    /**
     * Returns a node iterator that can access all nodes that are directly
     * reachable from the given node.
     *
     * @param aNode An instance of an INode that should belong to this graph.
     * @return A node iterator that iterates all reachable nodes from the given
     *         node.
     */
    public INodeIterator getNextNodes(INode aNode);

    /**
     * Returns a node iterator that can access all nodes that are directly
     * reachable from the given node, using a previously used iterator.
     *
     * @param aNode     An instance of an INode that should belong to this graph.
     * @param aIterator The previously used iterator,
     * @return A node iterator that iterates all reachable nodes from the given
     *         node.
     */
    public INodeIterator getNextNodes(INode aNode, INodeIterator aIterator);

    /**
     * Returns an arc iterator that can access all arcs that leave from the
     * given node.
     *
     * @param aNode The node that is origin or source of all arcs to be accessed.
     * @return An arc iterator that iterates over all arcs leaving from the
     *         given node.
     */
    public IArcIterator getNextArcs(INode aNode);

    /**
     * Returns an arc iterator that can access all arcs that leave from the
     * given node.
     *
     * @param aNode     The node that is origin or source of all arcs to be accessed.
     * @param aIterator The previously used iterator,
     * @return An arc iterator that iterates over all arcs leaving from the
     *         given node.
     */
    public IArcIterator getNextArcs(INode aNode, IArcIterator aIterator);

    /**
     * Returns the node that is reachable from the given arc.
     *
     * @param anArc An arc that has a target node.
     * @return The node that is the reachable from the given arc.
     */
    public INode getNodeTo(IDirectedArc anArc);

    /**
     * Returns the node that is the source from the given arc.
     *
     * @param anArc An arc that has a source node.
     * @return The node that is the source from the given arc.
     */
    public INode getNodeFrom(IDirectedArc anArc);
}
