package br.com.r4j.graph;

import br.com.r4j.graph.standardgraphimpl.StandardDirectedGraph;

import java.util.LinkedList;
import java.util.List;

/**
 * Constructs the operational instances of behavioral abstractions used to
 * create digraphs.
 */
public class GraphFactory {

    /**
     * Describes an environment where is advised to use static graphs.
     */
    public static GraphFlavor staticGraph = new GraphFlavor("Static (non editable) graph implementation",
                                                            "A graph implementation optimized for operations that do not require modifications on" +
                                                            "the graph topology.");

    /**
     * Describes an environment where is advised to use standard graphs.
     */
    public static GraphFlavor standardGraph = new GraphFlavor("Default (editable) graph implementation",
                                                              "A graph implementation optimized for operations that do require remotion and addition of" +
                                                              "arcs but not of nodes.");

    /**
     * Describes an environment where is advised to use dynamic graphs.
     */
    public static GraphFlavor dynamicGraph = new GraphFlavor("Dynamic (editable) graph implementation",
                                                             "A graph implementation optimized for modifications on graph topology but not for" +
                                                             " operations that the static and standard graph are able to perform.");

    /**
     * A list of all GraphFlavors supported by this factory, built on first use.
     */
    public static List listFlavors = null;

    /**
     * The constructor is private to avoid instantiations.
     */
    private GraphFactory() {
        // non accessible
    }

    /**
     * Creates a directed graph for the given flavor. A flavor describes the
     * environment where the graph will be used.
     *
     * @param aFlavor A GraphFlavour instance describing the environment where
     *                the graph will be used.
     * @return An instance of a graph for the given flavor.
     */
    public static IDirectedGraph createDirectedGraph(GraphFlavor aFlavor) {
        // Flavors are matched by reference, so only the three public instances here select a
        // branch; an equal but distinct GraphFlavor falls through to the default.
        if (aFlavor == staticGraph) {
            // Every branch, including the default, currently returns a StandardDirectedGraph, so
            // the flavor does not yet change the result.
            return new StandardDirectedGraph();
        } else if (aFlavor == standardGraph) {
            return new StandardDirectedGraph();
        } else if (aFlavor == dynamicGraph) {
            return new StandardDirectedGraph();
        }
        // default
        return new StandardDirectedGraph();
    }

    /**
     * Get a list of the GraphFlavor that is currently implemented for graph
     * creation.
     *
     * @return A List filled with all GraphFlavour pre-defined by this factory.
     */
    public static List getAvalibleFlavors() {
        // The list is built lazily on the first call and reused afterwards; this check is not
        // synchronized, so concurrent first calls may each build a list.
        if (listFlavors == null) {
            listFlavors = new LinkedList();
            // fill all avaliable flavors...
            listFlavors.add(staticGraph);
            listFlavors.add(standardGraph);
            listFlavors.add(dynamicGraph);
        }
        // The same mutable list is returned on every call, so a caller that edits it changes what
        // later callers receive.
        return listFlavors;
    }
}
