package br.com.r4j.math.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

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

    @Test
    public void boundsAndRectangleTestsAnswerAsAPath2D()
    {
        ShapePolygon triangle = new ShapePolygon(Arrays.asList(new Point2D.Double(0.5, 0.25), new Point2D.Double(4.75, 0.5),
                                                               new Point2D.Double(2.2, 3.9)));
        Path2D pathTriangle = new Path2D.Double();
        pathTriangle.moveTo(0.5, 0.25);
        pathTriangle.lineTo(4.75, 0.5);
        pathTriangle.lineTo(2.2, 3.9);
        pathTriangle.closePath();
        assertEquals(pathTriangle.getBounds(), triangle.getBounds());
        assertEquals(pathTriangle.getBounds2D(), triangle.getBounds2D());

        ShapePolygon square = new ShapePolygon(new Rectangle2D.Double(0, 0, 4, 4));
        Path2D pathSquare = new Path2D.Double(new Rectangle2D.Double(0, 0, 4, 4));
        // inside, sticking out at a corner, crossing two edges, around the square, apart
        for (Rectangle2D r : new Rectangle2D[] {new Rectangle2D.Double(1, 1, 1, 1), new Rectangle2D.Double(3.5, 3.5, 0.9, 0.9),
                                                new Rectangle2D.Double(-1, 1.5, 6, 0.5), new Rectangle2D.Double(-1, -1, 6, 6),
                                                new Rectangle2D.Double(5, 5, 1, 1)})
        {
            assertEquals(r.toString(), pathSquare.intersects(r), square.intersects(r));
            assertEquals(r.toString(), pathSquare.contains(r), square.contains(r));
        }
    }
}
