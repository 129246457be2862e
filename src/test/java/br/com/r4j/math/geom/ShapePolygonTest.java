package br.com.r4j.math.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;

import org.junit.Test;

public class ShapePolygonTest
{
    @Test
    public void actsAsAShape()
    {
        ShapePolygon square = new ShapePolygon(new Rectangle(0, 0, 2, 2));

        assertEquals(new Rectangle(0, 0, 2, 2), new Area(square).getBounds());
        assertTrue(square.contains(1.5, 0.5));
        assertFalse(square.contains(2.5, 0.5));
        assertTrue(square.intersects(1, 1, 2, 2));
        assertEquals(new Rectangle(3, 1, 2, 2), square.createTransformedShape(AffineTransform.getTranslateInstance(3, 1)).getBounds());
        assertEquals(new Point2D.Double(1, 1), square.getGravityCenter());
        assertTrue(PolygonOperations.contains(square, 1, 1));
    }

    @Test
    public void boundaryIsTheEdgesNotTheirLines()
    {
        ShapePolygon square = new ShapePolygon(new Rectangle(0, 0, 2, 2));

        assertTrue(PolygonOperations.isOnBoundaryOf(new Point2D.Double(1, 0), square, 1e-9));
        assertFalse(PolygonOperations.isOnBoundaryOf(new Point2D.Double(5, 0), square, 1e-9));
    }

    @Test
    public void area2IsExactlyZeroAtAnEnd()
    {
        Point2D p1 = new Point2D.Double(-3.322, 2.642), p2 = new Point2D.Double(-1.234, -4.333);

        assertEquals(0.0, GeomOperations.area2(p1, p2, p1), 0.0);
        assertEquals(0.0, GeomOperations.area2(p1, p2, p2), 0.0);
        assertEquals(1.0, GeomOperations.area2(new Point2D.Double(0, 0), new Point2D.Double(1, 0), new Point2D.Double(0, 1)), 0.0);
    }
}
