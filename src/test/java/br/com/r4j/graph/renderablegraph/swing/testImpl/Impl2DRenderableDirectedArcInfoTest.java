/*
 * Draws one arc between two node infos on a white image and checks pixels: the midpoint between
 * the nodes is painted, while points inside each node's box stay white.
 */
package br.com.r4j.graph.renderablegraph.swing.testImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class Impl2DRenderableDirectedArcInfoTest
{
    @Test
    public void arrowBetweenNodesAtTheSameHeightRunsFromEdgeToEdge()
    {
        // Nodes 30 wide centred on (50,50) and (150,50): the arrow runs from x 65 to x 135.
        Impl2DRenderableNodeInfo infoStart = new Impl2DRenderableNodeInfo(new Point(50, 50));
        Impl2DRenderableNodeInfo infoEnd = new Impl2DRenderableNodeInfo(new Point(150, 50));
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr2D = img.createGraphics();
        gr2D.setColor(Color.white);
        gr2D.fillRect(0, 0, 200, 100);
        new Impl2DRenderableDirectedArcInfo(infoStart, infoEnd).draw(gr2D);
        gr2D.dispose();

        int white = Color.white.getRGB();
        // (100,50) lies midway along the arrow's span from 65 to 135, so it must be painted.
        assertNotEquals(white, img.getRGB(100, 50));
        // Only the arc is drawn, so pixels inside a node's 30-wide box stay white: x 45 is within
        // the start node's 35 to 65, and x 160 within the end node's 135 to 165.
        assertEquals(white, img.getRGB(45, 50));
        assertEquals(white, img.getRGB(160, 50));
    }
}
