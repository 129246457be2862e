package br.com.r4j.math.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SegmentsCrossingsTest
{
    @Test
    public void crossingOfTheTwoDiagonalsIsTheCentre()
    {
        SegmentsCrossings crossings = new SegmentsCrossings();
        crossings.insertSegment(new Point2D.Double(0, 0), new Point2D.Double(2, 2));
        crossings.insertSegment(new Point2D.Double(0, 2), new Point2D.Double(2, 0));

        List listCross = crossings.getCrossingsDebug(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).createGraphics());

        assertEquals(Arrays.asList(new Point2D.Double(1, 1)), listCross);
    }

    @Test
    public void touchingCountsOnlyInImproperMode()
    {
        List listLines = Arrays.asList(new Line2D.Double(0, 0, 2, 0), new Line2D.Double(1, 0, 1, 2));

        assertFalse(new SegmentsCrossings(listLines).hasCrossings());
        assertTrue(new SegmentsCrossings(listLines, 1).hasCrossings());
        assertTrue(new SegmentsCrossings(Arrays.asList(new Point2D.Double(0, 0), new Point2D.Double(2, 2),
                                                       new Point2D.Double(0, 2), new Point2D.Double(2, 0))).hasCrossings());
    }

    @Test
    public void improperModeCountsTouchesWhicheverSideTheOtherEndIs()
    {
        // a V touching at (2,2), the same V upside down, and a T
        assertTrue(new SegmentsCrossings(Arrays.asList(new Line2D.Double(0, 0, 2, 2), new Line2D.Double(2, 2, 4, 0)), 1).hasCrossings());
        assertTrue(GeomOperations.intersectImprop(new Line2D.Double(0, 2, 2, 0), new Line2D.Double(2, 0, 4, 2)));
        assertTrue(GeomOperations.intersectImprop(new Point2D.Double(0, 0), new Point2D.Double(2, 0),
                                                  new Point2D.Double(1, 2), new Point2D.Double(1, 0)));
        // on one line: only pieces that meet
        assertFalse(GeomOperations.intersectImprop(new Line2D.Double(0, 0, 1, 0), new Line2D.Double(2, 0, 3, 0)));
        assertTrue(GeomOperations.intersectImprop(new Line2D.Double(0, 0, 2, 0), new Line2D.Double(1, 0, 3, 0)));
    }
}
