package br.com.r4j.graph;

/**
 * This abstraction defines a graph function that returns a float value for a
 * given arc.
 */
public interface IFloatArcGraphFunc extends IGraphFunc {

    /**
     * Returns the current value associated with the given arc.
     *
     * @param anArc An IDirectedArc instance that belongs to an IDirectedGraph.
     * @return The value associated with the given arc.
     */
    public float getValue(IDirectedArc anArc);
}
