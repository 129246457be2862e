package br.com.r4j.graph.renderablegraph;

import br.com.r4j.renderable.I2DRenderableElement;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Associates an IDirectedArc with a view representation. It contains the values
 * that describe the physical view that its associated arc should have.
 */
public interface I2DRenderableDirectedArcInfo extends I2DRenderableElement {

    /**
     * Returns the bounds of this arc instance.
     *
     * @return The bounds of this arc.
     */
    public Rectangle getBounds();

    /**
     * Returns the size in integer format that describes the bulk associated with
     * the arc geometry and graphic definition shown.
     *
     * @return The size of this arc.
     */
    public Dimension getSize();

    /**
     * Returns a physical location of this arc.
     *
     * @return The location where this arc should stand.
     */
    public Point getLocation();
}
