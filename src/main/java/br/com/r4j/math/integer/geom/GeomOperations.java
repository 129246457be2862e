package br.com.r4j.math.integer.geom;

import java.awt.Point;
import java.awt.Rectangle;

public class GeomOperations {

    protected GeomOperations() {
    }

    /**
     * Returns true if the two rectangles overlap or touch,
     * false if they are disjoint.
     * @param rect1 The first rectangle
     * @param rect2 The second rectangle
     */
    public static boolean isUnionOfRectanglesEmpty(Rectangle rect1, Rectangle rect2) {
        // Max edges are x + width and y + height, so the <= tests also accept rectangles that only
        // share an edge or corner. The sums can overflow int for extreme values.
        int x1min = rect1.x;
        int x1max = (rect1.x + rect1.width);
        int y1min = rect1.y;
        int y1max = (rect1.y + rect1.height);
        int x2min = rect2.x;
        int x2max = (rect2.x + rect2.width);
        int y2min = rect2.y;
        int y2max = (rect2.y + rect2.height);
        // Both axis intervals must overlap; despite the name, true means the rectangles meet.
        if ((x1min <= x2max) && (x2min <= x1max)) {
            if ((y1min <= y2max) && (y2min <= y1max)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares two points with respect to their x value.
     * Returns a positive value if the first point is greater
     * than the second point, zero if the two points are equal,
     * and a negative value if the first point is less than the
     * second point.  To break ties, the y values of the points are
     * used.
     * @param p1 The first point
     * @param p2 The second point
     */
    public static int compareByX(Point p1, Point p2) {
        if (p1.getX() > p2.getX()) {
            return 1;
        }
        if (p1.getX() < p2.getX()) {
            return -1;
        }
        if (p1.getY() > p2.getY()) {
            return 1;
        }
        if (p1.getY() < p2.getY()) {
            return -1;
        }
        return 0;
    }

    /**
     * Compares two points with respect to their y value.
     * Returns a positive value if the first point is greater
     * than the second point, zero if the two points are equal,
     * and a negative value if the first point is less than the
     * second point.  To break ties, the x values of the points are
     * used.
     * @param p1 The first point
     * @param p2 The second point
     */
    public static int compareByY(Point p1, Point p2) {
        if (p1.getY() > p2.getY()) {
            return 1;
        }
        if (p1.getY() < p2.getY()) {
            return -1;
        }
        if (p1.getX() > p2.getX()) {
            return 1;
        }
        if (p1.getX() < p2.getX()) {
            return -1;
        }
        return 0;
    }

    /**
     * Compares the directions of two points as seen from the point (0, 0).
     * Returns a positive value if p1 lies counter-clockwise of p2,
     * a negative value if it lies clockwise of p2, and zero if
     * (0, 0), p1 and p2 are collinear.
     * This method should only be used
     * if p1 and p2 are different.
     * @param p1 The first point
     * @param p2 The second point
     */
    public static int compareByAngle(Point p1, Point p2) {
        // Taking area2 with the origin as the first vertex gives the cross product of p2 and p1,
        // so only direction counts, not length.
        Point ptComp = new Point(0, 0);
        double valComp = area2(ptComp, p2, p1);
        if (valComp > 0.0) {
            return 1;
        }
        if (valComp < 0.0) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns two times the signed area of the triangle with
     * vertices (p1, p2, pTest).  If the value is negative, it
     * means that
     * the two triangles are oriented clockwise.  If the value
     * is positive, then the two triangles are oriented counter-clockwise.
     */
    public static long area2(Point p1, Point p2, Point pTest) {
        // Each coordinate is widened to long before multiplying, so products of int coordinates
        // cannot overflow. The differences are taken in int first and can wrap for coordinates far
        // apart. Example: (0,0),(1,0),(0,1) gives 0*(0-1) - 0*(1-0) + (1*1 - 0*0) = 1, which is
        // counter-clockwise.
        return (((long) p1.x * (long) (p2.y - pTest.y)) -
                (long) p1.y * (long) (p2.x - pTest.x)) +
                (((long) p2.x * (long) pTest.y) -
                (long) p2.y * (long) pTest.x);
    }

    /**
     * Returns true if the point pTest is directly to the left of
     * the line from p1 to p2.  If it is on the line, then the function
     * will return false.
     */
    public static boolean isLeft(Point p1, Point p2, Point pTest) {
        // Widening to long before multiplying keeps the cross product exact for any int
        // coordinates.
        long p1x = (long) p1.x;
        long p2x = (long) p2.x;
        long pTx = (long) pTest.x;
        long p1y = (long) p1.y;
        long p2y = (long) p2.y;
        long pTy = (long) pTest.y;
        // Same expression as area2, but with the differences taken in long; strictly positive
        // means left.
        return (((p1x * (p2y - pTy)) -
                (p1y * (p2x - pTx))) +
                ((p2x * pTy) -
                (p2y * pTx))) > 0;
    }

    /**
     * This function is the same as isLeft except that
     * it have a true parameter value if pTest lies on
     * the line from p1 to p2.
     */
    public static boolean isLeftOrOn(Point p1, Point p2, Point pTest) {
        long p1x = (long) p1.x;
        long p2x = (long) p2.x;
        long pTx = (long) pTest.x;
        long p1y = (long) p1.y;
        long p2y = (long) p2.y;
        long pTy = (long) pTest.y;
        // A test point exactly on the line counts as left here.
        return (((p1x * (p2y - pTy)) -
                (p1y * (p2x - pTx))) +
                ((p2x * pTy) -
                (p2y * pTx))) >= 0;
    }

    /**
     * This function returns true if pTest lies directly on
     * the line from p1 to p2.
     */
    public static boolean isCollinear(Point p1, Point p2, Point pTest) {
        long p1x = (long) p1.x;
        long p2x = (long) p2.x;
        long pTx = (long) pTest.x;
        long p1y = (long) p1.y;
        long p2y = (long) p2.y;
        long pTy = (long) pTest.y;
        return (((p1x * (p2y - pTy)) -
                (p1y * (p2x - pTx))) +
                ((p2x * pTy) -
                (p2y * pTx))) == 0;
    }

    /**
     * This function returns true if pTest lies on the
     * line segment from p1 to p2.
     */
    public static boolean isBetween(Point p1, Point p2, Point pTest) {
        long p1x = (long) p1.x;
        long p2x = (long) p2.x;
        long pTx = (long) pTest.x;
        long p1y = (long) p1.y;
        long p2y = (long) p2.y;
        long pTy = (long) pTest.y;
        // The first test requires collinearity; the range checks then only have to look at one
        // axis.
        if (((p1x * (p2y - pTy)) -
                (p1y * (p2x - pTx)) +
                ((p2x * pTy) -
                (p2y * pTx))) != 0) {
            return false;
        }
        // A non-vertical segment is checked by x range in either endpoint order; a vertical
        // segment is checked by y. Example: (0,0),(4,4) with (2,2) is collinear, and 0 <= 2 <= 4,
        // so it returns true.
        if (p1x != p2x) {
            return (((p1x <= pTx) && (p2x >= pTx))) ||
                    (((p1x >= pTx && p2x <= pTx)));
        } else {
            return (((p1y <= pTy) && (p2y >= pTy))) ||
                    (((p1y >= pTy) && p2y <= pTy));
        }
    }

    /**
     * This function calculates whether the line segment
     * pA1, pA2 will intersect the line segment pB1, pB2.
     */
    public static boolean intersect(Point pA1, Point pA2,
            Point pB1, Point pB2) {
        long pA1x = (long) pA1.x;
        long pA2x = (long) pA2.x;
        long pA1y = (long) pA1.y;
        long pA2y = (long) pA2.y;
        long pB1x = (long) pB1.x;
        long pB2x = (long) pB2.x;
        long pB1y = (long) pB1.y;
        long pB2y = (long) pB2.y;


        // Pairwise cross products are computed once and shared by the four orientation values
        // below.
        long A1xA2yMinA1yA2x = (pA1x * pA2y) - (pA1y * pA2x);
        long A1xB1yMinA1yB1x = (pA1x * pB1y) - (pA1y * pB1x);
        long A1xB2yMinA1yB2x = (pA1x * pB2y) - (pA1y * pB2x);
        long A2xB2yMinA2yB2x = (pA2x * pB2y) - (pA2y * pB2x);
        long A2xB1yMinA2yB1x = (pA2x * pB1y) - (pA2y * pB1x);
        long B1xB2yMinB1yB2x = (pB1x * pB2y) - (pB1y * pB2x);

        // A1A2B1 is the doubled signed area of triangle A1,A2,B1, which tells which side of line
        // A1A2 point B1 is on.
        long A1A2B1 = A1xA2yMinA1yA2x + A2xB1yMinA2yB1x - A1xB1yMinA1yB1x;
        long A1A2B2 = A1xA2yMinA1yA2x + A2xB2yMinA2yB2x - A1xB2yMinA1yB2x;
        long B1B2A1 = B1xB2yMinB1yB2x - A1xB2yMinA1yB2x + A1xB1yMinA1yB1x;
        long B1B2A2 = B1xB2yMinB1yB2x - A2xB2yMinA2yB2x + A2xB1yMinA2yB1x;

        // Check for obvious no intersect
        if ((A1A2B1 == 0) || (A1A2B2 == 0) || (B1B2A1 == 0) || (B1B2A2 == 0)) {
            return false;
        }

        // Check for normal intersect
        if (((A1A2B1 > 0) != (A1A2B2 > 0)) && ((B1B2A1 > 0) != (B1B2A2 > 0))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This function determines if line segments
     * pA1, pA2 and pB1, pB2 intersect, without excluding
     * collinear configurations as intersect does.
     */
    public static boolean intersectImprop(Point pA1, Point pA2,
            Point pB1, Point pB2) {
        long pA1x = (long) pA1.x;
        long pA2x = (long) pA2.x;
        long pA1y = (long) pA1.y;
        long pA2y = (long) pA2.y;
        long pB1x = (long) pB1.x;
        long pB2x = (long) pB2.x;
        long pB1y = (long) pB1.y;
        long pB2y = (long) pB2.y;


        long A1xA2yMinA1yA2x = (pA1x * pA2y) - (pA1y * pA2x);
        long A1xB1yMinA1yB1x = (pA1x * pB1y) - (pA1y * pB1x);
        long A1xB2yMinA1yB2x = (pA1x * pB2y) - (pA1y * pB2x);
        long A2xB2yMinA2yB2x = (pA2x * pB2y) - (pA2y * pB2x);
        long A2xB1yMinA2yB1x = (pA2x * pB1y) - (pA2y * pB1x);
        long B1xB2yMinB1yB2x = (pB1x * pB2y) - (pB1y * pB2x);

        long A1A2B1 = A1xA2yMinA1yA2x + A2xB1yMinA2yB1x - A1xB1yMinA1yB1x;
        long A1A2B2 = A1xA2yMinA1yA2x + A2xB2yMinA2yB2x - A1xB2yMinA1yB2x;
        long B1B2A1 = B1xB2yMinB1yB2x - A1xB2yMinA1yB2x + A1xB1yMinA1yB1x;
        long B1B2A2 = B1xB2yMinB1yB2x - A2xB2yMinA2yB2x + A2xB1yMinA2yB1x;

        // Check for improper intersect: an end point on the other segment's line counts whichever
        // side the other end is on; segments on one line count only when they overlap.
        if ((A1A2B1 == 0) && (A1A2B2 == 0)) {
            return isBetween(pA1, pA2, pB1) || isBetween(pA1, pA2, pB2) || isBetween(pB1, pB2, pA1);
        }
        return (Long.signum(A1A2B1) * Long.signum(A1A2B2) <= 0) &&
                (Long.signum(B1B2A1) * Long.signum(B1B2A2) <= 0);
    }

    /**
     * This function will return the intersection point of
     * the line segment p11, p12 and the line segment p21, p22.
     */
    public static Point intersection(Point p11, Point p12, Point p21, Point p22) {
        double x, y;
        // A vertical first segment fixes x, and y is read from the second line. Parallel lines
        // (both vertical, or equal slopes) have no single intersection point.
        if ((p12.x - p11.x) == 0) {
            x = p11.x;
            // The slopes are real divisions; integer ones would truncate rise 3 over run 2 to 1.
            y = (((double) (p22.y - p21.y) / (p22.x - p21.x)) * (x - p21.x)) + p21.y;
        } else if ((p22.x - p21.x) == 0) {
            x = p21.x;
            y = (((double) (p12.y - p11.y) / (p12.x - p11.x)) * (x - p11.x)) + p11.y;
        } else {
            double m1 = (double) (p12.y - p11.y) / (p12.x - p11.x);
            double m2 = (double) (p22.y - p21.y) / (p22.x - p21.x);
            x = ((m1 * p11.x) - (m2 * p21.x) + p21.y - p11.y) / (m1 - m2);
            y = (m2 * x) - (m2 * p21.x) + p21.y;
        }
        // The point is rounded to the nearest int Point.
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
