/*
 * Node record: its array index and the head index of its outgoing arcs, -1 for none.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.graph.INode;

/**
 * Default Node Implementation.
 **/

class StandardNode implements INode {
	int index;
	int fowardArcs;
    public StandardNode(int anIndex) {
        index = anIndex;
        fowardArcs = -1;
    }
}
