package br.com.r4j.graph;

/**
 * An IGraphFunc is a function that will run over the entire graph.
 */
public interface IGraphFunc {

    /**
     * Returns the name that identifies this graph function.
     *
     * @return A string identifying this function.
     */
    public String getName();

    /**
     * Re-calculates the values of this function.
     */
    public void reCalcValues();
}
