/*
 * Draws a graph node as a filled circle centered on location, with its name above it, using XOR
 * mode so that drawing the same shape twice erases it. draw paints and records the location, size
 * and color. updateDraw erases the recorded shape, paints the current one and records again, so it
 * does nothing until draw has run once. The event hooks only change state: a press grows the node
 * to 60 by 60 red, a release restores it to 30 by 30 blue, and a drag moves its center; the caller
 * must call updateDraw to show the change.
 */
package br.com.r4j.graph.renderablegraph.swing.testImpl;

import br.com.r4j.graph.renderablegraph.I2DRenderableDirectedArcInfo;
import br.com.r4j.graph.renderablegraph.I2DRenderableNodeInfo;
import br.com.r4j.graph.renderablegraph.events.I2DRenderableGraphElementEventSink;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class Impl2DRenderableNodeInfo implements I2DRenderableNodeInfo, I2DRenderableGraphElementEventSink {

    /**
     * size refers to one of these shared objects, so changing their fields would resize every node
     * at once.
     */
    static private Dimension dimStopped = new Dimension(30, 30);
    static private Dimension dimDragged = new Dimension(60, 60);
    static private Color clrStopped = Color.blue;
    static private Color clrDragged = Color.red;
    
    /**
     * location is the circle's center, not its top-left corner; the constructor stores the passed
     * Point itself.
     */
    private Point location;
    private Dimension size;
    private Point lastDrawnLocation;
    private Dimension lastDrawnSize;
    private Color colorToRender, lastColorToRender;
    private String strNodeName;

    public Impl2DRenderableNodeInfo(Point aLocation) {
        this(aLocation, "no name");
    }

    public Impl2DRenderableNodeInfo(Point aLocation, String aNodeName) {
        this.location = aLocation;
        this.size = dimStopped;
        this.colorToRender = clrStopped;
        this.lastDrawnLocation = null;
        this.lastDrawnSize = null;
        this.lastColorToRender = null;
        this.strNodeName = aNodeName;
    }    

    public Rectangle getBounds() {
        return new Rectangle(this.location.x - size.width / 2, this.location.y - size.height / 2, this.size.width, this.size.height);
    }

    public Dimension getSize() {
        return this.size;
    }

    /**
     * Converts the center to the top-left corner: a center of (100,100) with size 30 by 30 gives
     * (85,85).
     */
    public Point getLocation() {
        return new Point(this.location.x - size.width / 2, this.location.y - size.height / 2);
    }

    /**
     * Returning null makes the arc compute its endpoint from this node's location and size.
     */
    public Point getInConnectionPoint(I2DRenderableDirectedArcInfo anInfo) {
        return null;
    }

    public Point getOutConnectionPoint(I2DRenderableDirectedArcInfo anInfo) {
        return null;
    }

    /**
     * Tests the bounding square, inclusive on every edge, not the circle: with center (100,100)
     * and size 30, x from 85 to 115 hits, so a corner point outside the circle still counts.
     */
    public boolean isPointInside(Point aPoint) {
        if (aPoint.x >= this.location.x - size.width / 2 && aPoint.x <= this.location.x + size.width / 2 &&
                aPoint.y >= this.location.y - size.height / 2 && aPoint.y <= this.location.y + size.height / 2
                ) {
            return true;
        } else {
            return false;
        }
    }

    public void draw(Graphics gr) {
    }

    public void updateDraw(Graphics gr) {
    }

    public void draw(Graphics2D gr2D) {
        this.lastDrawnLocation = this.location;
        this.lastDrawnSize = this.size;
        this.lastColorToRender = this.colorToRender;
        gr2D.setXORMode(Color.white);
        gr2D.setColor(Color.green);
        gr2D.drawOval(this.location.x - size.width / 2, this.location.y - size.height / 2, size.width, size.height);
        gr2D.setColor(this.colorToRender);
        gr2D.fillOval(this.location.x - size.width / 2 + 1, this.location.y - size.height / 2 + 1, size.width - 1, size.height - 1);
        // The label starts 4 pixels left of the center and 4 pixels above the top edge: a center
        // of (100,100) with size 30 gives (96,81).
        gr2D.drawString(this.strNodeName, this.location.x - 4, this.location.y - this.size.height / 2 - 4);
    }

    public void updateDraw(Graphics2D gr2D) {
        if (lastDrawnLocation != null && lastDrawnSize != null) {
            // In XOR mode, drawing the last shape again erases it
            gr2D.setXORMode(Color.white);
            gr2D.setColor(Color.green);
            // The current shape and the recorded shape are both XOR-drawn. If they match, the
            // result looks unchanged; otherwise the old shape vanishes and the new one appears.
            gr2D.drawOval(this.location.x - size.width / 2, this.location.y - size.height / 2, size.width, size.height);
            gr2D.setColor(this.colorToRender);
            gr2D.fillOval(this.location.x - size.width / 2 + 1, this.location.y - size.height / 2 + 1, size.width - 1, size.height - 1);
            gr2D.drawString(this.strNodeName, this.location.x - 4, this.location.y - this.size.height / 2 - 4);
            gr2D.setColor(Color.green);
            gr2D.drawOval(
                    this.lastDrawnLocation.x - lastDrawnSize.width / 2,
                    this.lastDrawnLocation.y - lastDrawnSize.height / 2,
                    this.lastDrawnSize.width, this.lastDrawnSize.height);
            gr2D.setColor(this.lastColorToRender);
            gr2D.fillOval(this.lastDrawnLocation.x - lastDrawnSize.width / 2 + 1,
                    this.lastDrawnLocation.y - lastDrawnSize.height / 2 + 1,
                    this.lastDrawnSize.width - 1, this.lastDrawnSize.height - 1);
            gr2D.drawString(this.strNodeName, this.lastDrawnLocation.x - 4,
                    this.lastDrawnLocation.y - this.lastDrawnSize.height / 2 - 4);

            // Recording the current state lets the next updateDraw erase what was just drawn.
            this.lastDrawnLocation = this.location;
            this.lastDrawnSize = this.size;
            this.lastColorToRender = this.colorToRender;
        }
    }

    public void wasPressed() {
        // Simulate behaviour
        this.size = dimDragged;
        this.colorToRender = clrDragged;
    }

    public void wasReleased() {
        // Simulate behaviour
        this.size = dimStopped;
        this.colorToRender = clrStopped;
    }

    public void wasClicked() {
        // The simulated behaviour leaves it blank
    }

    /**
     * A new Point is made so that the node does not share the passed point, and lastDrawnLocation
     * keeps the old object for erasing.
     */
    public void wasDragged(Point aPoint) {
        // Simulate behaviour
        this.location = new Point(aPoint.x, aPoint.y);        
    }

}
