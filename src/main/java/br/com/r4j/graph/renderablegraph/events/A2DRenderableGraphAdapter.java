package br.com.r4j.graph.renderablegraph.events;

/**
 * Abstract adapter for I2DRenderableGraphListener that permits the creation of
 * listeners that do not have to implement all listener methods. Since methods in
 * this class are empty, you should override the methods of this class as
 * needed.
 *
 * @see I2DRenderableGraphListener
 */
public abstract class A2DRenderableGraphAdapter implements I2DRenderableGraphListener {

    // arc-related listeners

    /**
     * Invoked when an arc is clicked.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    @Override
    public void arcClicked(RenderableArcEvent e) {
    }

    /**
     * Invoked when a mouse button is pressed over an arc.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    @Override
    public void arcPressed(RenderableArcEvent e) {
    }

    /**
     * Invoked when a mouse button is released after being pressed over an arc.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    @Override
    public void arcReleased(RenderableArcEvent e) {
    }

    /**
     * Invoked when a mouse is dragged over an arc.
     *
     * @param e RenderableArcEvent that describes the operation and arc.
     * @see RenderableArcEvent
     */
    @Override
    public void arcDragged(RenderableArcEvent e) {
    }

    // node-related listeners

    /**
     * Invoked when a node is clicked.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    @Override
    public void nodeClicked(RenderableNodeEvent e) {
    }

    /**
     * Invoked when a mouse button is pressed over a node.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    @Override
    public void nodePressed(RenderableNodeEvent e) {
    }

    /**
     * Invoked when a mouse button is released after being pressed over a node.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    @Override
    public void nodeReleased(RenderableNodeEvent e) {
    }

    /**
     * Invoked when a mouse is dragged over a node.
     *
     * @param e RenderableNodeEvent that describes the operation and node.
     * @see RenderableNodeEvent
     */
    @Override
    public void nodeDragged(RenderableNodeEvent e) {
    }
}
