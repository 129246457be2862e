package br.com.r4j.graph.renderablegraph.swing.testImpl;

import br.com.r4j.graph.renderablegraph.I2DRenderableDirectedArcInfo;
import br.com.r4j.graph.renderablegraph.I2DRenderableNodeInfo;
import br.com.r4j.graph.renderablegraph.events.I2DRenderableGraphElementEventSink;
import br.com.r4j.math.FunctionsR;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * Draws an arc as a line with an arrowhead at the end node, in XOR mode, so drawing the same path
 * again erases it.
 */
public class Impl2DRenderableDirectedArcInfo implements I2DRenderableDirectedArcInfo, I2DRenderableGraphElementEventSink {

    /**
     * Location and size stay at zero, so getBounds is an empty rectangle at the origin.
     */
    private Point location;
    // The enclosing dimension of the  figure.
    private Dimension size;
    // Path used during last drawing for future updates
    private GeneralPath lastDrawnPath;
    // Start and end nodes of the associated graph arc
    private I2DRenderableNodeInfo startNode, endNode;
    // Color to draw with, and color used during last drawing for future updates
    private Color colorToRender, lastColorToRender;

    public Impl2DRenderableDirectedArcInfo(I2DRenderableNodeInfo aStartNode, I2DRenderableNodeInfo anEndNode) {
        this.startNode = aStartNode;
        this.endNode = anEndNode;
        this.location = new Point(0, 0);
        this.size = new Dimension(0, 0);
        // Random blue level from 0 to 254, since the cast truncates a value below 255.
        this.colorToRender = new Color(0, 0, (int) (255.0d * Math.random()));
        this.lastColorToRender = null;
        this.lastDrawnPath = null;
    }

    /*
     * Simple utility functions.
     */
    public Rectangle getBounds() {
        return new Rectangle(this.location, this.size);
    }

    public Dimension getMinimumSize() {
        return this.size;
    }

    public Dimension getPreferredSize() {
        return this.size;
    }

    public Dimension getSize() {
        return this.size;
    }

    public Point getLocation() {
        return this.location;
    }

    /**
     * Arcs are never hit by a point.
     */
    public boolean isPointInside(Point aPoint) {
        return false;
    }
    /*
     ** Basic graphical functions for repainting 
     ** additional information of the graph element
     ** which the class represents
     */

    public void draw(Graphics gr) {
    }
    /**
     * 0.5235988 rad is about 30 degrees, the angle between each arrowhead barb and the line.
     */
    private static float teta = (float) 0.5235988;
    private static float sinTeta = (float) Math.sin(teta);
    private static float cosTeta = (float) Math.cos(teta);
    private static float arrowLength = 15;

    public void draw(Graphics2D gr2D) {
        // A fresh path every call; updateDraw erases using the previous path before calling this.
        this.lastDrawnPath = new GeneralPath();
        Point locStart = startNode.getLocation();
        Point locEnd = endNode.getLocation();
        Dimension dimStart = startNode.getSize();
        Dimension dimEnd = endNode.getSize();

        Point ptStart = startNode.getOutConnectionPoint(this);
        Point ptEnd = endNode.getInConnectionPoint(this);
        /** Coordinates of the points that the arc
         ** passes through and draws */
        int xStart = 0, yStart = 0, xEnd = 0, yEnd = 0;
        /*
         ** Calculate sin and cos for angle of the
         ** graph arc.
         **
         ** cosAlpha is taken as zero when the startNode
         ** and the endNode are at the same place.
         */
        float sinAlpha, cosAlpha;
        // The direction points from the end node to the start node, with sine paired with x.
        // Example: start (100,0), end (0,0) gives D=100, sinAlpha=1, cosAlpha=0. Coincident nodes
        // would divide by zero, hence the fixed values.
        if (locStart.x != locEnd.x || locStart.y != locEnd.y) {
            float dx = (float) (locStart.x - locEnd.x);
            float dy = (float) (locStart.y - locEnd.y);
            float D = (float) Math.sqrt(dx * dx + dy * dy);
            sinAlpha = dx / D;
            cosAlpha = dy / D;
        } else {
            sinAlpha = 1;
            cosAlpha = 0;
        }

        /*
         ** Calculate the coordinates of the points
         ** where the line should pass on the nodes
         */
        float d;
        // Without a connection point, the end is placed on a circle of radius width/2 around the
        // node centre, facing the start node. Example: top-left (0,0), size 30x30, sinAlpha=1
        // gives (30,15).
        if (ptEnd == null) {
            d = dimEnd.width / 2;
            xEnd = (int) (d * sinAlpha) + locEnd.x + dimEnd.width / 2;
            yEnd = (int) (d * cosAlpha) + locEnd.y + dimEnd.height / 2;
        } else {
            xEnd = locEnd.x + ptEnd.x;
            yEnd = locEnd.y + ptEnd.y;
        }
        // The start point is moved from its centre toward the end node, hence the subtraction.
        if (ptStart == null) {
            d = dimStart.width / 2;
            xStart = locStart.x + dimStart.width / 2 - (int) (d * sinAlpha);
            yStart = locStart.y + dimStart.height / 2 - (int) (d * cosAlpha);
        } else {
            xStart = locStart.x + ptStart.x;
            yStart = locStart.y + ptStart.y;
        }

        /* Draw line */
        lastDrawnPath.moveTo(xStart, yStart);
        lastDrawnPath.lineTo(xEnd, yEnd);
        float sinBeta, cosBeta, sinMplusTeta, cosMplusTeta, sinMminusTeta, cosMminusTeta;
        d = arrowLength;
        int xTmp = 0, yTmp = 0;
        // Sine and cosine are swapped, so cosBeta pairs with x and sinBeta with y.
        sinBeta = cosAlpha;
        cosBeta = sinAlpha;
        sinMplusTeta = FunctionsR.getSumOfSins(sinTeta, sinBeta, cosTeta, cosBeta);
        cosMplusTeta = FunctionsR.getSumOfCos(sinTeta, sinBeta, cosTeta, cosBeta);
        // Each barb ends arrowLength pixels from the arc end; the int cast truncates toward zero.
        xTmp = (int) (d * cosMplusTeta);
        yTmp = (int) (d * sinMplusTeta);
        lastDrawnPath.lineTo(xEnd + xTmp, yEnd + yTmp);

        sinMminusTeta = FunctionsR.getSubOfSins(sinBeta, sinTeta, cosBeta, cosTeta);
        cosMminusTeta = FunctionsR.getSubOfCos(sinBeta, sinTeta, cosBeta, cosTeta);
        xTmp = (int) (d * cosMminusTeta);
        yTmp = (int) (d * sinMminusTeta);
        // moveTo keeps the second barb from being joined to the first.
        lastDrawnPath.moveTo(xEnd + xTmp, yEnd + yTmp);
        lastDrawnPath.lineTo(xEnd, yEnd);

        gr2D.setXORMode(Color.white);
        gr2D.setColor(this.colorToRender);
        gr2D.draw(lastDrawnPath);
        // The colour actually drawn is kept so the erase still works after colorToRender changes.
        this.lastColorToRender = this.colorToRender;
    }

    public void updateDraw(Graphics gr) {
    }

    public void updateDraw(Graphics2D gr2D) {
        // Nothing is erased or drawn until draw has run once.
        if (lastDrawnPath != null) {
            // In XOR mode, drawing the last path again erases it
            gr2D.setXORMode(Color.white);
            gr2D.setColor(lastColorToRender);
            gr2D.draw(lastDrawnPath);
            this.draw(gr2D);
        }
    }
    /*
     ** Basic event handlers of the interface
     ** I2DRenderableGraphElementEventSink
     */

    public void wasPressed() {
    }

    public void wasReleased() {
    }

    public void wasClicked() {
        // Simulates behaviour
        this.colorToRender = new Color(0, 0, (int) (255.0d * Math.random()));
    }

    /**
     * The new colour shows at the next updateDraw: red 0..99, green 0..254, blue 150..254.
     */
    public void wasDragged(Point aPoint) {
        // Simulates behaviour
        this.colorToRender = new Color((int) (100.0d * Math.random()),
                (int) (255.0d * Math.random()),
                150 + (int) (105.0d * Math.random()));
    }
}
