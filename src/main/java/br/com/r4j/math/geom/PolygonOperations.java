package br.com.r4j.math.geom;

import java.awt.geom.Point2D;

public class PolygonOperations {
   private PolygonOperations() {
      super();
  }

  /**
   * Tests each edge, including the closing edge back to vertex 0. The test is against |area2| and
   * not distance, and the point must also lie within the edge's x and y range (give or take
   * precision), so points on the line beyond the edge's ends do not count.
   */
  public static boolean isOnBoundaryOf(Point2D ptComp, IPolygon poly,
                                       double precision) {
    IPolygonIterator polyIt = poly.polygonIterator();
    Point2D p1 = null;
    Point2D p2 = null;

    if (!polyIt.hasNext()) {
      return false;
    }
    else {
      p2 = (Point2D) polyIt.next();

    }

    while (polyIt.hasNext()) {
      p1 = p2;
      p2 = (Point2D) polyIt.next();

      if (isOnSegment(p1, p2, ptComp, precision)) {
        return true;
      }
    }
    p1 = p2;
    p2 = poly.getPoint(0);

    if (isOnSegment(p1, p2, ptComp, precision)) {
      return true;
    }

    return false;
  }

  private static boolean isOnSegment(Point2D p1, Point2D p2, Point2D ptComp,
                                     double precision) {
    return Math.abs(GeomOperations.area2(p1, p2, ptComp)) < precision &&
        Math.min(p1.getX(), p2.getX()) - precision <= ptComp.getX() &&
        ptComp.getX() <= Math.max(p1.getX(), p2.getX()) + precision &&
        Math.min(p1.getY(), p2.getY()) - precision <= ptComp.getY() &&
        ptComp.getY() <= Math.max(p1.getY(), p2.getY()) + precision;
  }

  /**
   * Even-odd ray cast toward +x. It starts from the closing edge, last vertex to the first, so
   * every edge is counted once. An empty polygon fails at getPoint(-1).
   */
  public static boolean contains(IPolygon poly, double x, double y) {
    int countCrosses = 0;

    IPolygonIterator polyIt = poly.polygonIterator();

    Point2D p1 = poly.getPoint(poly.size() -1);
    while (polyIt.hasNext()) {
      Point2D p2 = (Point2D) polyIt.next();

      // The half-open test counts a vertex exactly at height y on one edge only, which avoids
      // double counting.
      if ((p1.getY() > y) != (p2.getY() > y)) {
        // ta escada - verifica se o segmento cruza a reta y = const
        if (p1.getX() < x && p2.getX() < x) {
          // c - para; desconsidera o segmento
        }
        else if (p1.getX() >= x && p2.getX() >= x) {
          // avanca
          countCrosses++;
        }
        else {
          // For an edge that straddles x, the crossing is right of the point only if the point is
          // on the correct side for the edge's direction.
          if (GeomOperations.isLeft(p1, p2, x, y)) {
            // pode avancar
            if (p2.getY() > p1.getY()) {
              countCrosses++;
            }
          }
          else { // nao pode avancar
            if (p2.getY() < p1.getY()) {
              countCrosses++;
            }

          }

        }
      }

      p1 = p2;
    }
    return (countCrosses % 2 != 0);
  }
}
