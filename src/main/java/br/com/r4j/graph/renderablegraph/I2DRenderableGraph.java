package br.com.r4j.graph.renderablegraph;

import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.renderablegraph.events.I2DRenderableGraphSource;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Associates the nodes and arcs of a graph with a view representation.
 */
public interface I2DRenderableGraph extends I2DRenderableGraphSource {

    /**
     * Defines the mapping of the INode to be associated with its physical
     * representation. If the node is already mapped, than the old mapping is
     * lost.
     *
     * @param aNode A newly added or something that already resides in the Map.
     * @param aInfo A physical representation of a node or null if its
     *              corresponding node should not be presented to rendering tools.
     */
    public boolean setNodeInfo(INode aNode, I2DRenderableNodeInfo aInfo);

    /**
     * Defines the mapping of the IDirectedArc to be associated with its physical
     * representation. If the arc is already mapped, than the old mapping is
     * lost.
     *
     * @param anArc A newly added or something that already resides in the Map.
     * @param aInfo A physical representation of an arc or null to its
     *              corresponding arc should not be presented to rendering tools.
     */
    public boolean setArcInfo(IDirectedArc anArc, I2DRenderableDirectedArcInfo aInfo);

    /**
     * Returns the mapping of the INode set by setNodeInfo(INode,
     * I2DRenderableNodeInfo). If the node is not mapped, then null is returned.
     *
     * @param aNode A newly added or something that already resides in the Map.
     * @return A physical representation of a node or null to its corresponding
     *         node should not be presented to rendering tools.
     * @see I2DRenderableGraph#setNodeInfo
     */
    public I2DRenderableNodeInfo getNodeInfo(INode aNode);

    /**
     * Returns the mapping of the IDirectedArc set by setArcInfo(IDirectedArc,
     * I2DRenderableDirectedArcInfo). If the arc is not mapped, then null is
     * returned.
     *
     * @param anArc A newly added or something that already resides in the map.
     * @return A physical representation of an arc or null to its corresponding
     *         arc should not be presented to rendering tools.
     * @see I2DRenderableGraph#setArcInfo
     */
    public I2DRenderableDirectedArcInfo getArcInfo(IDirectedArc anArc);

    // graphic methods

    /**
     * Draws all nodes and arcs that are present in this graph.
     *
     * @param aGraphics Graphics instance that defines the software
     *                  implementation that should be used to render the
     *                  representation of this graph.
     */
    public void draw(Graphics aGraphics);

    /**
     * Draws all nodes and arcs that are present in this graph.
     *
     * @param aGraphics Graphics2D instance that defines the software
     *                  implementation that should be used to render the
     *                  representation of this graph.
     */
    public void draw(Graphics2D aGraphics);

    /**
     * Returns a size that contains both nodes and arcs.
     *
     * @return The correspondent size that suites the existing elements of this
     *         graph.
     */
    public Dimension getSize();

    /**
     * Returns a rectangle that contains the given node according to its
     * association with an I2DRenderableNodeInfo.
     *
     * @param aNode A newly added or something that already resides in
     *              RenderableGraph instace.
     * @return a rectangle instance that contains the node.
     */
    public Rectangle getBounds(INode aNode);

    /**
     * Returns a rectangle that contains the given arc according to its
     * association with an I2DRenderableDirectedArcInfo.
     *
     * @param anArc A newly added or something that already resides in
     *              RenderableGraph instace.
     * @return a rectangle instance that contains the arc.
     */
    public Rectangle getBounds(IDirectedArc anArc);

    /**
     * Retrieves a node, arc or any other object of this graph that contains
     * the given point.
     *
     * @param aPoint A point that might indicate a component of this graph.
     * @return The object that is under the given point or null if no node or
     *         arc is closer to that point.
     */
    public Object getObjectForPoint(Point aPoint);

    /**
     * Retrieves all nodes, arcs or any other objects of this graph that lie in
     * the given rectangle.
     *
     * @param aRect A rectangle that might contain components of this graph.
     * @return An array of objects that have part of their graphic representation
     *         inside the given rectangle. If no object is found, then an empty
     *         array is returned.
     */
    public Object[] getObjectsForRect(Rectangle aRect);
}
