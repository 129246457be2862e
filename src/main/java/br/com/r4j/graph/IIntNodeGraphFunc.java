package br.com.r4j.graph;

/**
 * This abstraction defines a graph function that returns an integer value for a
 * given node.
 */
public interface IIntNodeGraphFunc extends IGraphFunc {

    /**
     * Returns the current value associated with the given node.
     *
     * @param aNode An INode instance that belongs to an IDirectedGraph.
     * @return The value associated with the given node.
     */
    public int getValue(INode aNode);
}
