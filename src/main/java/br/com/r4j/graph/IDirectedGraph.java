package br.com.r4j.graph;

/**
 * Defines operations that are supported by a graph that implements directed
 * links.
 */
public interface IDirectedGraph {

    /**
     * Adds a graph function to this graph. A graph function is a function that
     * operates over the entire graph.
     *
     * @param aGraphFunc An instance of an IGraphFunc that perform some task over
     *                   the graph.
     */
    public void addGraphFunction(IGraphFunc aGraphFunc);

    /**
     * Removes a graph function from this graph.
     *
     * @param aGraphFunc An instance of an IGraphFunc that perform some task over
     *                   the graph.
     */
    public void removeGraphFunction(IGraphFunc aGraphFunc);

    /**
     * Returns a graph function that exactly matches the given name. If no graph
     * function matches the given name, then null is returned.
     *
     * @param aName A name that identifies a certain graph function added to this
     *              graph.
     * @return An added IGraphFunc with the given name.
     */
    public IGraphFunc getGraphFunction(String aName);

    /**
     * Returns the factory associated to the given graph implementation for
     * creating IXxxGraphFunc.
     *
     * @return The graph function factory used by this implementation.
     */
    public IGraphFuncFactory getGraphFuncFactory();

    /**
     * Returns the number of nodes in this graph.
     *
     * @return The number of nodes or Integer.MAX_VALUE if the node capacity can
     *         grow dynamically.
     */
    public int getNumberOfNodes();

    /**
     * Returns the number of arcs that this graph contains.
     *
     * @return The number of arcs present in this graph or Integer.MAX_VALUE if
     *         the arc capacity can grow dynamically.
     */
    public int getNumberOfArcs();

    /**
     * Returns an iterator that is capable of returning all nodes that belong to
     * this graph.
     *
     * @return An iterator that is capable of iterating all nodes of this digraph
     *         instance.
     */
    public INodeIterator getNodeIterator();

    /**
     * Returns an iterator that is capable to iterate all arcs that belong to
     * this digraph.
     *
     * @return An iterator able of iterating all arcs of this digraph instance.
     */
    public IArcIterator getDirectedArcIterator();

}
