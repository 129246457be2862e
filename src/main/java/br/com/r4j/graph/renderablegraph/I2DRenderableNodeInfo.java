package br.com.r4j.graph.renderablegraph;

import br.com.r4j.renderable.I2DRenderableElement;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Associates an INode with a view representation. It contains the values that
 * describe the physical view that its associated node should have.
 */
public interface I2DRenderableNodeInfo extends I2DRenderableElement {

    /**
     * Returns the bounds of this node instance.
     *
     * @return The bounds of this node.
     */
    public Rectangle getBounds();

    /**
     * Returns the size in integer format that describes the bulk associated with
     * the node geometry and graphic definition shown.
     *
     * @return The size of this node.
     */
    public Dimension getSize();

    /**
     * Returns a physical location of this node.
     *
     * @return The location where this node should stand.
     */
    public Point getLocation();

    /**
     * Return the point that an arc can use for the connection that should be
     * made with its in edge.
     *
     * @param aArcInfo I2DRenderableDirectedArcInfo instance that is responsible
     *                 to bind a physical drawing to an IDirectedArc entity.
     * @return An instance of a point describing the part of the node where the
     *         given arc should connect its edge.
     */
    public Point getInConnectionPoint(I2DRenderableDirectedArcInfo aArcInfo);

    /**
     * Return the point that an arc can use for the connection that should be
     * made at its out edge.
     *
     * @param aArcInfo I2DRenderableDirectedArcInfo instance that is responsible
     *                 to bind a physical drawing to an IDirectedArc entity.
     * @return An instance of a point describing the part of the node where the
     *         given arc must be connected.
     */
    public Point getOutConnectionPoint(I2DRenderableDirectedArcInfo aArcInfo);
}
