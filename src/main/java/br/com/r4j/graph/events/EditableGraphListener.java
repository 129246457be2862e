package br.com.r4j.graph.events;

import java.util.EventListener;

/**
 * It is an interface for listeners to insertion and removal events performed on
 * IEditableGraph implementations.
 */
public interface EditableGraphListener extends EventListener {

    /**
     * Invoked when an arc is removed from the IDirectedGraph.
     *
     * @param aEvent ArcEvent information associated with the remotion of an arc.
     * @see EditableGraphListener#arcAdded
     */
    public void arcRemoved(ArcEvent aEvent);

    /**
     * Invoked when an arc is added to the IDirectedGraph.
     *
     * @param aEvent ArcEvent information associated with the insertion of an arc.
     * @see EditableGraphListener#arcRemoved
     */
    public void arcAdded(ArcEvent aEvent);

    /**
     * Invoked when a node is removed from the IDirectedGraph.
     *
     * @param aEvent NodeEvent information associated with the removal of a node.
     */
    public void nodeRemoved(NodeEvent aEvent);

    /**
     * Invoked when a node is added to the IDirectedGraph.
     *
     * @param aEvent NodeEvent information associated with the insertion of a
     *               node.
     */
    public void nodeAdded(NodeEvent aEvent);
}
