package br.com.r4j.graph;

/**
 * Defines a node of a digraph.
 */
public interface INode {

    // a marker interface
}
