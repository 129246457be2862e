package br.com.r4j.graph;

/**
 * Defines a unidirectional link between two nodes.
 */
public interface IDirectedArc {

    // a marker interface
}
