package br.com.r4j.graph.events;

import br.com.r4j.graph.INode;

import java.util.EventObject;

/**
 * NodeEvent encapsulated the information related to the insertion or deletion of
 * a node belonging to an IEditableGraph.
 */
public class NodeEvent extends EventObject {

    /**
     * Package-visible field, so classes in this package can read or replace the node after
     * construction.
     */
    INode myNode = null;

    /**
     * Constructs a NodeEvent instance for the given node and source.
     *
     * @param aNode  The deleted or inserted node.
     * @param aSource The source of this NodeEvent instance.
     */
    public NodeEvent(INode aNode, Object aSource) {
        // EventObject rejects a null source, so every NodeEvent must name the graph that raised
        // it.
        super(aSource);
        myNode = aNode;
    }

    /**
     * Returns the affected or changed node.
     *
     * @return The node that was used to create this NodeEvent instance.
     */
    public INode getNode() {
        // May return null, because the constructor accepts a null node.
        return myNode;
    }
}
