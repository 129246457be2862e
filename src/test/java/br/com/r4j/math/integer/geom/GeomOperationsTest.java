package br.com.r4j.math.integer.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Test;

public class GeomOperationsTest
{
    @Test
    public void intersectionWithSlopesBelowOne()
    {
        Point p1 = new Point(0, 0), p2 = new Point(6, 2), p3 = new Point(0, 2), p4 = new Point(6, 0);

        assertTrue(GeomOperations.intersect(p1, p2, p3, p4));
        assertEquals(new Point(3, 1), GeomOperations.intersection(p1, p2, p3, p4));
    }

    @Test
    public void improperIntersectCountsTouchesWhicheverSideTheOtherEndIs()
    {
        assertTrue(GeomOperations.intersectImprop(new Point(0, 0), new Point(2, 2), new Point(2, 2), new Point(4, 0)));
        assertTrue(GeomOperations.intersectImprop(new Point(0, 0), new Point(2, 0), new Point(1, 2), new Point(1, 0)));
        assertFalse(GeomOperations.intersectImprop(new Point(0, 0), new Point(1, 0), new Point(2, 0), new Point(3, 0)));
    }
}
