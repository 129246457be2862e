package br.com.r4j.graph.renderablegraph.events;

import br.com.r4j.graph.INode;

import java.awt.Graphics2D;
import java.util.EventObject;

/**
 * RenderableNodeEvent encapsulates an INode together with the graphics that can
 * be used to draw it.
 */
public class RenderableNodeEvent extends EventObject {

    /**
     * Both fields are package-visible, so classes in this package may change them after the event
     * is built.
     */
    INode myNode = null;
    Graphics2D gr2D = null;
    /**
     * Constructs a RenderableNodeEvent instance.
     *
     * @param aNode The node associated with this event.
     * @param aGraphics A graphic that can renderer some physical representation.
     * @param aSource The source of this event.
     */
    public RenderableNodeEvent(INode aNode, Graphics2D aGraphics, Object aSource) {
        // EventObject rejects a null source, so a source is required even when the node and
        // graphics are given.
        super(aSource);
        myNode = aNode;
        // The graphics reference is stored as given and not copied, so listeners draw on the
        // caller's context.
        gr2D = aGraphics;
    }

    /**
     * Returns the associated node.
     *
     * @return The associated node.
     */
    public INode getNode() {
        return myNode;
    }

    /**
     * Returns the graphics2D instance given to this event.
     *
     * @return An instance of the graphics2D object that should be used to paint
     * graphic objects for a node.
     */
    public Graphics2D getGraphics2D() {
        // May return null, because the constructor accepts a null graphics context.
        return gr2D;
    }
}
