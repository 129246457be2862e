/*
 * Stores an arc as array indices and, when built, pushes itself onto the head of the source node's
 * singly linked list of outgoing arcs.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.graph.IDirectedArc;

/**
 * Default Directed Arc Implementation.
 **/

class StandardDirectedArc implements IDirectedArc {
	int index;
	int nextFowardArc;
	int fromNode, toNode;

	public StandardDirectedArc(int anIndex, StandardNode nodeFrom,
			StandardNode nodeTo) {
		index = anIndex;
		fromNode = nodeFrom.index;
		toNode = nodeTo.index;
		nextFowardArc = nodeFrom.fowardArcs;
		nodeFrom.fowardArcs = index;
	}
}
