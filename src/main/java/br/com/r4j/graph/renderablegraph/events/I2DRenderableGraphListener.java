package br.com.r4j.graph.renderablegraph.events;

import java.util.EventListener;

/**
 * The listener interface for receiving actions on nodes or arcs of a graph.
 * This interface notifies when an arc or a node has been clicked, pressed,
 * released or dragged.
 */
public interface I2DRenderableGraphListener extends EventListener {

    // arc based listeners

    /**
     * Invoked when an arc is clicked.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    public void arcClicked(RenderableArcEvent e);

    /**
     * Invoked when a mouse button is pressed over an arc.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    public void arcPressed(RenderableArcEvent e);

    /**
     * Invoked when a mouse button is released after being pressed over an arc.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    public void arcReleased(RenderableArcEvent e);

    /**
     * Invoked when a mouse is dragged over an arc.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    public void arcDragged(RenderableArcEvent e);

    // node-related listeners

    /**
     * Invoked when a node is clicked.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    public void nodeClicked(RenderableNodeEvent e);

    /**
     * Invoked when a mouse button is pressed over a node.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    public void nodePressed(RenderableNodeEvent e);

    /**
     * Invoked when a mouse button is released after being pressed over a node.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    public void nodeReleased(RenderableNodeEvent e);

    /**
     * Invoked when a mouse is dragged over a node.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    public void nodeDragged(RenderableNodeEvent e);
}
