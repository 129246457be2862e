package br.com.r4j.graph;

/**
 * This abstraction defines a graph function that returns an integer value for a
 * given arc.
 */
public interface IIntArcGraphFunc extends IGraphFunc {

    /**
     * Returns the current value associated with the given arc.
     *
     * @param anArc An IDirectedArc instance that belongs to an IDirectedGraph.
     * @return The value associated with the given arc.
     */
    public int getValue(IDirectedArc anArc);
}
