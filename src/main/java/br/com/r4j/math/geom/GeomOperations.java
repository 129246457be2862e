/*
 * Provides static predicates on 2D points and segments, each built on the cross product of
 * difference vectors: lexicographic and angular point comparison, orientation tests, proper and
 * touching segment intersection, and the meeting point of two lines. Every test recomputes its
 * products from raw coordinates and compares them with exactly 0.0, with no tolerance. The event
 * queue's comparators depend on compareByX and area2 for their order.
 */
package br.com.r4j.math.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class GeomOperations {
   protected GeomOperations() {
      super();
  }

  /**
   * Orders lexicographically, x first and then y, returning -1, 0 or 1; for example (1,5) comes
   * before (2,0), and (1,0) comes before (1,5).
   */
  public static int compareByX(Point2D p1, Point2D p2) {
    if (p1.getX() > p2.getX()) {
      return 1;
    }
    else if (p1.getX() < p2.getX()) {
      return -1;
    }
    else {
      if (p1.getY() > p2.getY()) {
        return 1;
      }
      else if (p1.getY() < p2.getY()) {
        return -1;
      }
      else {
        return 0;
      }
    }
  }

  /**
   * Compares y first, so (2,0) comes before (1,5).
   */
  public static int compareByY(Point2D p1, Point2D p2) {
    if (p1.getY() > p2.getY()) {
      return 1;
    }
    else if (p1.getY() < p2.getY()) {
      return -1;
    }
    else {
      if (p1.getX() > p2.getX()) {
        return 1;
      }
      else if (p1.getX() < p2.getX()) {
        return -1;
      }
      else {
        return 0;
      }
    }
  }

  /**
   * Returns 1 when p1 is counterclockwise from p2 as seen from the origin: for p1 = (0,1) and p2 =
   * (1,0), area2 is 1. Points on one line through the origin, such as (1,0) and (-1,0), compare as
   * 0.
   */
  public static int compareByAngle(Point2D p1, Point2D p2) {
    Point2D ptComp = new Point2D.Double(0.0, 0.0);
    double valComp = GeomOperations.area2(ptComp, p2, p1);

    if (valComp > 0.0) {
      return 1;
    }
    else if (valComp < 0.0) {
      return -1;
    }
    else {
      return 0;
    }
  }

  /**
   * Twice the signed area of the triangle p1, p2, pTest. It is positive when pTest is left of
   * p1→p2. For example, (0,0), (1,0), (0,1) gives 1. Taken as (p2-p1) x (pTest-p1), it is
   * exactly 0 when pTest equals p1 or p2.
   */
  public static double area2(Point2D p1, Point2D p2, Point2D pTest) {
    return (p2.getX() - p1.getX()) * (pTest.getY() - p1.getY()) -
        (p2.getY() - p1.getY()) * (pTest.getX() - p1.getX());

  }

  /**
   * Expands the same determinant as area2 into sums of products and keeps only strictly positive
   * values, so a point on the line does not count as left.
   */
  public static boolean isLeft(Point2D p1, Point2D p2, Point2D pTest) {
    double area2 = p1.getX() * (p2.getY() - pTest.getY()) -
        p1.getY() * (p2.getX() - pTest.getX()) +
        p2.getX() * pTest.getY() - p2.getY() * pTest.getX();

    return area2 > 0.0;
  }

  public static boolean isLeft(Point2D p1, Point2D p2, double x, double y) {
    double area2 = p1.getX() * (p2.getY() - y) -
        p1.getY() * (p2.getX() - x) +
        p2.getX() * y - p2.getY() * x;

    return area2 > 0.0;
  }

  public static boolean isLeft(double x1, double y1, double x2, double y2,
                               double x3, double y3) {
    double area2 = x1 * (y2 - y3) -
        y1 * (x2 - x3) +
        x2 * y3 - y2 * x3;

    return area2 > 0.0;
  }

  /**
   * Also accepts exactly 0, so a point anywhere on the unbounded line through p1 and p2 passes.
   */
  public static boolean isLeftOrOn(Point2D p1, Point2D p2, Point2D pTest) {
    double area2 = p1.getX() * (p2.getY() - pTest.getY()) -
        p1.getY() * (p2.getX() - pTest.getX()) +
        p2.getX() * pTest.getY() - p2.getY() * pTest.getX();

    return area2 >= 0.0;
  }

  public static boolean isCollinear(Point2D p1, Point2D p2, Point2D pTest) {
    double area2 = p1.getX() * (p2.getY() - pTest.getY()) -
        p1.getY() * (p2.getX() - pTest.getX()) +
        p2.getX() * pTest.getY() - p2.getY() * pTest.getX();

    return area2 == 0.0;
  }

  /**
   * After the collinear check, tests the range inclusively on x, or on y when the segment is
   * vertical and x cannot tell points apart; for example, (1,1) lies between (0,0) and (2,2).
   */
  public static boolean isBetween(Point2D p1, Point2D p2, Point2D pTest) {
    if (!GeomOperations.isCollinear(p1, p2, pTest)) {
      return false;
    }
    else {
      if (p1.getX() != p2.getX()) {
        return ( (p1.getX() <= pTest.getX() && p2.getX() >= pTest.getX()) ||
                (p1.getX() >= pTest.getX() && p2.getX() <= pTest.getX()));
      }
      else {
        return ( (p1.getY() <= pTest.getY() && p2.getY() >= pTest.getY()) ||
                (p1.getY() >= pTest.getY() && p2.getY() <= pTest.getY()));
      }
    }
  }

  /**
   * Detects proper crossings only. A1A2B1 expands to twice the signed area of A1, A2, B1, and the
   * other three values are formed the same way. For A (0,0)-(2,2) and B (0,2)-(2,0) the values are
   * 4, -4, -4 and 4, so the result is true. Moving B1 to (1,1) makes A1A2B1 zero and the result
   * false.
   */
  public static boolean intersect(Point2D pA1, Point2D pA2, Point2D pB1,
                                  Point2D pB2) {

    double A1xA2yMinA1yA2x = pA1.getX() * pA2.getY() - pA1.getY() * pA2.getX();
    double A1xB1yMinA1yB1x = pA1.getX() * pB1.getY() - pA1.getY() * pB1.getX();
    double A1xB2yMinA1yB2x = pA1.getX() * pB2.getY() - pA1.getY() * pB2.getX();
    double A2xB2yMinA2yB2x = pA2.getX() * pB2.getY() - pA2.getY() * pB2.getX();
    double A2xB1yMinA2yB1x = pA2.getX() * pB1.getY() - pA2.getY() * pB1.getX();

    double B1xB2yMinB1yB2x = pB1.getX() * pB2.getY() - pB1.getY() * pB2.getX();

    double A1A2B1 = A1xA2yMinA1yA2x + A2xB1yMinA2yB1x - A1xB1yMinA1yB1x;
    double A1A2B2 = A1xA2yMinA1yA2x + A2xB2yMinA2yB2x - A1xB2yMinA1yB2x;
    double B1B2A1 = B1xB2yMinB1yB2x - A1xB2yMinA1yB2x + A1xB1yMinA1yB1x;
    double B1B2A2 = B1xB2yMinB1yB2x - A2xB2yMinA2yB2x + A2xB1yMinA2yB1x;

    return ((A1A2B1 != 0.0 ) && (A1A2B2 != 0.0 ) && (B1B2A1 != 0.0 ) && (B1B2A2 != 0.0 ) &&
            ((A1A2B1 > 0.0) != (A1A2B2 > 0.0)) &&
            ((B1B2A1 > 0.0) != (B1B2A2 > 0.0)));
  }

  /**
   * Applies the same test to two Line2D objects, with P1 as the first end and P2 as the second.
   */
  public static boolean intersect(Line2D l1, Line2D l2) {
    double A1xA2yMinA1yA2x = l1.getX1() * l1.getY2() - l1.getY1() * l1.getX2();
    double A1xB1yMinA1yB1x = l1.getX1() * l2.getY1() - l1.getY1() * l2.getX1();
    double A1xB2yMinA1yB2x = l1.getX1() * l2.getY2() - l1.getY1() * l2.getX2();
    double A2xB2yMinA2yB2x = l1.getX2() * l2.getY2() - l1.getY2() * l2.getX2();

    double A2xB1yMinA2yB1x = l1.getX2() * l2.getY1() - l1.getY2() * l2.getX1();
    double B1xB2yMinB1yB2x = l2.getX1() * l2.getY2() - l2.getY1() * l2.getX2();

    double A1A2B1 = A1xA2yMinA1yA2x + A2xB1yMinA2yB1x - A1xB1yMinA1yB1x;
    double A1A2B2 = A1xA2yMinA1yA2x + A2xB2yMinA2yB2x - A1xB2yMinA1yB2x;
    double B1B2A1 = B1xB2yMinB1yB2x - A1xB2yMinA1yB2x + A1xB1yMinA1yB1x;
    double B1B2A2 = B1xB2yMinB1yB2x - A2xB2yMinA2yB2x + A2xB1yMinA2yB1x;

    return ((A1A2B1 != 0.0) && (A1A2B2 != 0.0) && (B1B2A1 != 0.0) &&
            (B1B2A2 != 0.0) &&
            ( (A1A2B1 > 0.0) != (A1A2B2 > 0.0)) &&
            ( (B1B2A1 > 0.0) != (B1B2A2 > 0.0)));
  }

  /**
   * Also true when the segments touch: an orientation of 0 puts an end point on the other
   * segment's line, which counts whichever side the other end is on. Segments on one line count
   * only when they overlap.
   */
  public static boolean intersectImprop(Point2D pA1, Point2D pA2, Point2D pB1,
                                        Point2D pB2) {

    double A1xA2yMinA1yA2x = pA1.getX() * pA2.getY() - pA1.getY() * pA2.getX();
    double A1xB1yMinA1yB1x = pA1.getX() * pB1.getY() - pA1.getY() * pB1.getX();
    double A1xB2yMinA1yB2x = pA1.getX() * pB2.getY() - pA1.getY() * pB2.getX();
    double A2xB2yMinA2yB2x = pA2.getX() * pB2.getY() - pA2.getY() * pB2.getX();
    double A2xB1yMinA2yB1x = pA2.getX() * pB1.getY() - pA2.getY() * pB1.getX();

    double B1xB2yMinB1yB2x = pB1.getX() * pB2.getY() - pB1.getY() * pB2.getX();

    double A1A2B1 = A1xA2yMinA1yA2x + A2xB1yMinA2yB1x - A1xB1yMinA1yB1x;
    double A1A2B2 = A1xA2yMinA1yA2x + A2xB2yMinA2yB2x - A1xB2yMinA1yB2x;
    double B1B2A1 = B1xB2yMinB1yB2x - A1xB2yMinA1yB2x + A1xB1yMinA1yB1x;
    double B1B2A2 = B1xB2yMinB1yB2x - A2xB2yMinA2yB2x + A2xB1yMinA2yB1x;

    // When both B ends lie on A's line, all four orientations are zero, and the product test below
    // would accept disjoint pieces such as (0,0)-(1,0) and (2,0)-(3,0). Checking only A1 is enough
    // when B holds A strictly inside, since then neither B end lies on A.
    if (A1A2B1 == 0.0 && A1A2B2 == 0.0) {
      return isBetween(pA1, pA2, pB1) || isBetween(pA1, pA2, pB2) || isBetween(pB1, pB2, pA1);
    }
    return ( (Math.signum(A1A2B1) * Math.signum(A1A2B2) <= 0.0) &&
            (Math.signum(B1B2A1) * Math.signum(B1B2A2) <= 0.0));
  }

  public static boolean intersectImprop(Line2D l1, Line2D l2) {
    double A1xA2yMinA1yA2x = l1.getX1() * l1.getY2() - l1.getY1() * l1.getX2();
    double A1xB1yMinA1yB1x = l1.getX1() * l2.getY1() - l1.getY1() * l2.getX1();
    double A1xB2yMinA1yB2x = l1.getX1() * l2.getY2() - l1.getY1() * l2.getX2();
    double A2xB2yMinA2yB2x = l1.getX2() * l2.getY2() - l1.getY2() * l2.getX2();

    double A2xB1yMinA2yB1x = l1.getX2() * l2.getY1() - l1.getY2() * l2.getX1();
    double B1xB2yMinB1yB2x = l2.getX1() * l2.getY2() - l2.getY1() * l2.getX2();

    double A1A2B1 = A1xA2yMinA1yA2x + A2xB1yMinA2yB1x - A1xB1yMinA1yB1x;
    double A1A2B2 = A1xA2yMinA1yA2x + A2xB2yMinA2yB2x - A1xB2yMinA1yB2x;
    double B1B2A1 = B1xB2yMinB1yB2x - A1xB2yMinA1yB2x + A1xB1yMinA1yB1x;
    double B1B2A2 = B1xB2yMinB1yB2x - A2xB2yMinA2yB2x + A2xB1yMinA2yB1x;

    if (A1A2B1 == 0.0 && A1A2B2 == 0.0) {
      return isBetween(l1.getP1(), l1.getP2(), l2.getP1()) || isBetween(l1.getP1(), l1.getP2(), l2.getP2()) ||
          isBetween(l2.getP1(), l2.getP2(), l1.getP1());
    }
    return ( (Math.signum(A1A2B1) * Math.signum(A1A2B2) <= 0.0) &&
            (Math.signum(B1B2A1) * Math.signum(B1B2A2) <= 0.0));
  }

  /**
   * Intersects the two unbounded lines in slope-intercept form; if either line is vertical, x is
   * fixed and y comes from the other line's slope. Otherwise it solves m1(x - x11) + y11 = m2(x -
   * x21) + y21. For (0,0)-(2,2) and (0,2)-(2,0), m1 = 1, m2 = -1, x = 2 / 2 = 1 and y = 1.
   */
  public static Point2D intersection(Point2D p11, Point2D p12, Point2D p21,
                                     Point2D p22) {

    double x = 0.0;
    double y = 0.0;

    if ( (p12.getX() - p11.getX()) == 0.0) {
      x = p11.getX();
      y = (p22.getY() - p21.getY()) / (p22.getX() - p21.getX()) *
          (x - p21.getX()) + p21.getY();
    }
    else if ( (p22.getX() - p21.getX()) == 0.0) {
      x = p21.getX();
      y = (p12.getY() - p11.getY()) / (p12.getX() - p11.getX()) *
          (x - p11.getX()) + p11.getY();
    }
    else {
      double m1 = (p12.getY() - p11.getY()) / (p12.getX() - p11.getX());
      double m2 = (p22.getY() - p21.getY()) / (p22.getX() - p21.getX());

      // For parallel non-vertical lines m1 - m2 is zero, and the double division then gives an
      // infinite or NaN x.
      x = (m1 * p11.getX() - m2 * p21.getX() + p21.getY() - p11.getY()) /
          (m1 - m2);

      y = m2 * x - m2 * p21.getX() + p21.getY();

    }

    return new Point2D.Double(x, y);
  }

}
