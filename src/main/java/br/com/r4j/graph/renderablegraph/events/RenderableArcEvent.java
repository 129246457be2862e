package br.com.r4j.graph.renderablegraph.events;

import br.com.r4j.graph.IDirectedArc;

import java.awt.Graphics2D;
import java.util.EventObject;

/**
 * RenderableArcEvent encapsulates an IDirectedArc together with the graphics
 * that can be used to draw it.
 */
public class RenderableArcEvent extends EventObject {

    /**
     * Both fields are package-visible, so classes in this package may change them after the event
     * is built.
     */
    IDirectedArc myArc = null;
    Graphics2D gr2D = null;
    /**
     * Constructs a RenderableArcEvent instance.
     *
     * @param anArc The arc associated with this event.
     * @param aGraphics A graphic that can renderer some physical representation.
     * @param aSource The source of this event.
     */
    public RenderableArcEvent(IDirectedArc anArc, Graphics2D aGraphics, Object aSource) {
        // EventObject rejects a null source, so a source is required even when the arc and
        // graphics are given.
        super(aSource);
        myArc = anArc;
        // The graphics reference is stored as given and not copied, so listeners draw on the
        // caller's context.
        gr2D = aGraphics;
    }

    /**
     * Returns the associated arc.
     *
     * @return The associated arc.
     */
    public IDirectedArc getArc() {
        return myArc;
    }

    /**
     * Returns the graphics2D instance given to this event.
     *
     * @return An instance of the graphics2D object that should be used to paint
     * graphic objects for an arc.
     */
    public Graphics2D getGraphics2D() {
        // May return null, because the constructor accepts a null graphics context.
        return gr2D;
    }
}
