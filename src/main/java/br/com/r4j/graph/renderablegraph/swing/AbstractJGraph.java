/*
 * A Swing component that owns a StandardDirectedGraph, forwards the graph interfaces to it, and
 * keeps two object functions from the graph's factory that map nodes and arcs to the info objects
 * that draw, bound and hit-test them. An element whose info is null is skipped by drawing,
 * hit-testing and rectangle selection. Painting clears the area to white and draws every arc info
 * before any node info, so nodes end up over arcs, and point lookup tries nodes before arcs.
 * Setting a node info may enlarge the preferred size, which this class only ever grows. Listener
 * registration goes through JComponent's listenerList, and the fire methods pass one event to each
 * registered I2DRenderableGraphListener.
 */
package br.com.r4j.graph.renderablegraph.swing;

import br.com.r4j.graph.IAccessibleGraph;
import br.com.r4j.graph.IArcIterator;
import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.IEditableGraph;
import br.com.r4j.graph.IGraphFunc;
import br.com.r4j.graph.IGraphFuncFactory;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.INodeIterator;
import br.com.r4j.graph.IObjectArcGraphFunc;
import br.com.r4j.graph.IObjectNodeGraphFunc;
import br.com.r4j.graph.events.EditableGraphListener;
import br.com.r4j.graph.renderablegraph.I2DRenderableDirectedArcInfo;
import br.com.r4j.graph.renderablegraph.I2DRenderableGraph;
import br.com.r4j.graph.renderablegraph.I2DRenderableNodeInfo;
import br.com.r4j.graph.renderablegraph.events.I2DRenderableGraphListener;
import br.com.r4j.graph.renderablegraph.events.RenderableArcEvent;
import br.com.r4j.graph.renderablegraph.events.RenderableNodeEvent;
import br.com.r4j.graph.standardgraphimpl.StandardDirectedGraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * A Swing control that owns a StandardDirectedGraph, offers it by delegation and draws the
 * I2DRenderableNodeInfo / I2DRenderableDirectedArcInfo associated with its nodes and arcs.
 * Subclasses turn mouse input into the I2DRenderableGraphListener events.
 */
public abstract class AbstractJGraph extends JComponent implements IEditableGraph, IAccessibleGraph, I2DRenderableGraph {

    /**
     * The owned graph; all graph queries and edits delegate to it, and the draw and lookup loops
     * iterate its nodes and arcs directly.
     */
    protected StandardDirectedGraph myGraph;
    // Maps a point of the component to a point of the canvas where the infos draw.
    protected AffineTransform canvasInvAffTrf = new AffineTransform();
    /**
     * Holds the I2DRenderableNodeInfo of each node; null means the node is neither drawn nor found
     * by a point or rectangle.
     */
    protected IObjectNodeGraphFunc myRenderNodeFunc;
    /**
     * Same role as myRenderNodeFunc, for I2DRenderableDirectedArcInfo values of arcs.
     */
    protected IObjectArcGraphFunc myRenderDirectedArcFunc;

    public AbstractJGraph() {
        super();
        myGraph = new StandardDirectedGraph();
        // Both functions are made from the owned graph's factory once, before any node or arc
        // exists.
        myRenderNodeFunc = myGraph.getGraphFuncFactory().createObjectNodeGraphFunc("renderNodeFunc");
        myRenderDirectedArcFunc = myGraph.getGraphFuncFactory().createObjectArcGraphFunc("renderDirectedArcFunc");
        // Opaque fits paintComponent, which fills the whole area with white, so Swing does not
        // need to paint what lies behind this component.
        setOpaque(true);
    }

    /*
     * IEditableGraph and IAccessibleGraph, by delegation.
     */
    public INode addNode() {
        INode node = myGraph.addNode();
        // A reused slot may still hold the info of a removed node.
        myRenderNodeFunc.setValue(node, null);
        // No repaint here: the new node has no info yet, so nothing new is drawn.
        return node;
    }

    public IDirectedArc addArc(INode aFrom, INode aTo) {
        IDirectedArc arc = myGraph.addArc(aFrom, aTo);
        // Cleared for the same reason as the node info in addNode.
        myRenderDirectedArcFunc.setValue(arc, null);
        return arc;
    }

    public IArcIterator removeNode(INode aNode) {
        IArcIterator itArcs = myGraph.removeNode(aNode);
        // Repaint so the removed element's info disappears from the screen; the iterator from the
        // graph is returned unchanged.
        repaint();
        return itArcs;
    }

    public INodeIterator removeArc(IDirectedArc anArc) {
        INodeIterator itNodes = myGraph.removeArc(anArc);
        repaint();
        return itNodes;
    }

    public void addEditableGraphListener(EditableGraphListener aListener) {
        myGraph.addEditableGraphListener(aListener);
    }

    public void removeEditableGraphListener(EditableGraphListener aListener) {
        myGraph.removeEditableGraphListener(aListener);
    }

    public void addGraphFunction(IGraphFunc aGraphFunc) {
        myGraph.addGraphFunction(aGraphFunc);
    }

    public void removeGraphFunction(IGraphFunc aGraphFunc) {
        myGraph.removeGraphFunction(aGraphFunc);
    }

    public IGraphFunc getGraphFunction(String aName) {
        return myGraph.getGraphFunction(aName);
    }

    public IGraphFuncFactory getGraphFuncFactory() {
        return myGraph.getGraphFuncFactory();
    }

    public int getNumberOfNodes() {
        return myGraph.getNumberOfNodes();
    }

    public int getNumberOfArcs() {
        return myGraph.getNumberOfArcs();
    }

    public INodeIterator getNodeIterator() {
        return myGraph.getNodeIterator();
    }

    public IArcIterator getDirectedArcIterator() {
        return myGraph.getDirectedArcIterator();
    }

    public INodeIterator getNextNodes(INode aNode) {
        return myGraph.getNextNodes(aNode);
    }

    public INodeIterator getNextNodes(INode aNode, INodeIterator aIterator) {
        return myGraph.getNextNodes(aNode, aIterator);
    }

    public IArcIterator getNextArcs(INode aNode) {
        return myGraph.getNextArcs(aNode);
    }

    public IArcIterator getNextArcs(INode aNode, IArcIterator aIterator) {
        return myGraph.getNextArcs(aNode, aIterator);
    }

    public INode getNodeTo(IDirectedArc anArc) {
        return myGraph.getNodeTo(anArc);
    }

    public INode getNodeFrom(IDirectedArc anArc) {
        return myGraph.getNodeFrom(anArc);
    }

    /*
     * I2DRenderableGraph.
     */
    public boolean setNodeInfo(INode aNode, I2DRenderableNodeInfo aInfo) {
        // Passing null clears the info; the preferred size is then left as it is, never shrunk.
        myRenderNodeFunc.setValue(aNode, aInfo);
        if (aInfo != null) {
            updateCanvasBounds(aInfo);
        }
        // revalidate lets the enclosing layout notice a preferred size grown by
        // updateCanvasBounds; the method always returns true.
        revalidate();
        repaint();
        return true;
    }

    public boolean setArcInfo(IDirectedArc anArc, I2DRenderableDirectedArcInfo aInfo) {
        myRenderDirectedArcFunc.setValue(anArc, aInfo);
        // Unlike setNodeInfo, an arc info never grows the preferred size; only a repaint is asked
        // for.
        repaint();
        return true;
    }

    public I2DRenderableNodeInfo getNodeInfo(INode aNode) {
        return (I2DRenderableNodeInfo) myRenderNodeFunc.getValue(aNode);
    }

    public I2DRenderableDirectedArcInfo getArcInfo(IDirectedArc anArc) {
        return (I2DRenderableDirectedArcInfo) myRenderDirectedArcFunc.getValue(anArc);
    }

    protected void paintComponent(Graphics aGraphics) {
        // A copy of the Graphics, disposed after drawing, keeps colour or transform changes made
        // by the infos from reaching the caller's Graphics.
        Graphics2D gr2D = (Graphics2D) aGraphics.create();
        // The infos draw in XOR mode against white.
        gr2D.setColor(Color.white);
        gr2D.fillRect(0, 0, getWidth(), getHeight());
        draw(gr2D);
        gr2D.dispose();
    }

    public void draw(Graphics aGraphics) {
        // A Graphics that is not a Graphics2D makes this cast throw ClassCastException.
        draw((Graphics2D) aGraphics);
    }

    public void draw(Graphics2D aGraphics) {
        // Arcs are drawn first, so any node info drawn afterwards covers arcs that pass under it.
        IArcIterator itArcs = myGraph.getDirectedArcIterator();
        while (itArcs.hasNext()) {
            I2DRenderableDirectedArcInfo arcInfo = getArcInfo(itArcs.nextArc());
            if (arcInfo != null) {
                arcInfo.draw(aGraphics);
            }
        }
        INodeIterator itNodes = myGraph.getNodeIterator();
        while (itNodes.hasNext()) {
            I2DRenderableNodeInfo nodeInfo = getNodeInfo(itNodes.nextNode());
            if (nodeInfo != null) {
                nodeInfo.draw(aGraphics);
            }
        }
    }

    public Rectangle getBounds(INode aNode) {
        I2DRenderableNodeInfo nodeInfo = getNodeInfo(aNode);
        // Null when the node has no info, otherwise whatever Rectangle the info reports.
        return nodeInfo == null ? null : nodeInfo.getBounds();
    }

    public Rectangle getBounds(IDirectedArc anArc) {
        I2DRenderableDirectedArcInfo arcInfo = getArcInfo(anArc);
        return arcInfo == null ? null : arcInfo.getBounds();
    }

    public Object getObjectForPoint(Point aPoint) {
        // Nodes win: a point that lies on both a node and an arc returns the node, and among
        // several matching nodes or arcs the first in iterator order is returned.
        INode node = getNodeThatContainsPoint(aPoint);
        if (node != null) {
            return node;
        }
        IArcIterator itArcs = myGraph.getDirectedArcIterator();
        while (itArcs.hasNext()) {
            IDirectedArc arc = itArcs.nextArc();
            I2DRenderableDirectedArcInfo arcInfo = getArcInfo(arc);
            if (arcInfo != null && arcInfo.isPointInside(aPoint)) {
                return arc;
            }
        }
        return null;
    }

    /**
     * Selection uses each info's bounding rectangle, not its exact shape; nodes come before arcs
     * in the returned array.
     */
    public Object[] getObjectsForRect(Rectangle aRect) {
        ArrayList listObjects = new ArrayList();
        INodeIterator itNodes = myGraph.getNodeIterator();
        while (itNodes.hasNext()) {
            INode node = itNodes.nextNode();
            I2DRenderableNodeInfo nodeInfo = getNodeInfo(node);
            // Rectangle.intersects needs a real overlap, so a zero-width or zero-height aRect
            // selects nothing.
            if (nodeInfo != null && nodeInfo.getBounds().intersects(aRect)) {
                listObjects.add(node);
            }
        }
        IArcIterator itArcs = myGraph.getDirectedArcIterator();
        while (itArcs.hasNext()) {
            IDirectedArc arc = itArcs.nextArc();
            I2DRenderableDirectedArcInfo arcInfo = getArcInfo(arc);
            if (arcInfo != null && arcInfo.getBounds().intersects(aRect)) {
                listObjects.add(arc);
            }
        }
        return listObjects.toArray();
    }

    /**
     * Returns the first node whose info contains the given canvas point, or null.
     */
    protected INode getNodeThatContainsPoint(Point aPoint) {
        INodeIterator itNodes = myGraph.getNodeIterator();
        while (itNodes.hasNext()) {
            INode node = itNodes.nextNode();
            I2DRenderableNodeInfo nodeInfo = getNodeInfo(node);
            if (nodeInfo != null && nodeInfo.isPointInside(aPoint)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the arcs that leave from or arrive at the given node and have an info.
     */
    protected ArrayList getArcsThatConnectToNode(INode aNode) {
        ArrayList listArcs = new ArrayList();
        IArcIterator itArcs = myGraph.getDirectedArcIterator();
        while (itArcs.hasNext()) {
            IDirectedArc arc = itArcs.nextArc();
            // Endpoints are compared by identity; an arc from aNode to itself is added only once,
            // since each arc is visited once.
            if (getArcInfo(arc) != null && (myGraph.getNodeFrom(arc) == aNode || myGraph.getNodeTo(arc) == aNode)) {
                listArcs.add(arc);
            }
        }
        return listArcs;
    }

    /**
     * Grows the preferred size to hold the given info; returns true if it grew.
     */
    protected boolean updateCanvasBounds(I2DRenderableNodeInfo aInfo) {
        Rectangle rectInfo = aInfo.getBounds();
        // If no preferred size was set, this is the size computed by the component's UI or layout.
        Dimension dimCanvas = getPreferredSize();
        // Example: an info at x=150 with width 40 reaches 190; against a preferred size of 160x100
        // the width test fails, so the size becomes 190 by max(100, y+height).
        if (rectInfo.x + rectInfo.width <= dimCanvas.width && rectInfo.y + rectInfo.height <= dimCanvas.height) {
            return false;
        }
        setPreferredSize(new Dimension(Math.max(dimCanvas.width, rectInfo.x + rectInfo.width),
                Math.max(dimCanvas.height, rectInfo.y + rectInfo.height)));
        return true;
    }

    /*
     * I2DRenderableGraphSource and the events.
     */
    public void addI2DRenderableGraphListener(I2DRenderableGraphListener aListener) {
        // listenerList is the EventListenerList inherited from JComponent, keyed here by the
        // listener class.
        listenerList.add(I2DRenderableGraphListener.class, aListener);
    }

    public void removeI2DRenderableGraphListener(I2DRenderableGraphListener aListener) {
        listenerList.remove(I2DRenderableGraphListener.class, aListener);
    }

    protected RenderableNodeEvent createRenderableNodeEvent(INode aNode, Graphics2D aGraphics) {
        // The event carries the node, the Graphics to draw with, and this component as its source.
        return new RenderableNodeEvent(aNode, aGraphics, this);
    }

    protected RenderableArcEvent createRenderableArcEvent(IDirectedArc anArc, Graphics2D aGraphics) {
        return new RenderableArcEvent(anArc, aGraphics, this);
    }

    protected void fireNodePressedPerformed(RenderableNodeEvent e) {
        // getListeners returns a new array, so listeners added or removed while this loop runs
        // only matter from the next fire.
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].nodePressed(e);
        }
    }

    protected void fireNodeReleasedPerformed(RenderableNodeEvent e) {
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].nodeReleased(e);
        }
    }

    protected void fireNodeClickedPerformed(RenderableNodeEvent e) {
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].nodeClicked(e);
        }
    }

    protected void fireNodeDraggedPerformed(RenderableNodeEvent e) {
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].nodeDragged(e);
        }
    }

    protected void fireArcPressedPerformed(RenderableArcEvent e) {
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].arcPressed(e);
        }
    }

    protected void fireArcReleasedPerformed(RenderableArcEvent e) {
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].arcReleased(e);
        }
    }

    protected void fireArcClickedPerformed(RenderableArcEvent e) {
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].arcClicked(e);
        }
    }

    protected void fireArcDraggedPerformed(RenderableArcEvent e) {
        I2DRenderableGraphListener[] listeners = listenerList.getListeners(I2DRenderableGraphListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].arcDragged(e);
        }
    }
}
