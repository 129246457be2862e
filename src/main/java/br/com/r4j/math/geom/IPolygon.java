/*
 * Declares a polygon as a raw List that adds index-based access to points and coordinates, a
 * polygon iterator, int-returning operations that split or reorder vertices by index, and queries
 * for area, convexity, diagonals and segment intersection.
 */
package br.com.r4j.math.geom;

import java.awt.geom.Point2D;
import java.util.List;

/**
 * Because the List is raw, its elements are typed Object, and callers cast them to Point2D.
 */
public interface IPolygon
    extends List{


  public int remove(int beginIndex, int endIndex);
  public Point2D getPoint(int index);
  public double getX(int index);
  public double getY(int index);
  public void setX(int index, double x);
  public void setY(int index, double y);
  public void setPoint(int index, Point2D p);
  public IPolygonIterator polygonIterator();
  public int getSubPolygons(int initIndex, int finalIndex, IPolygon pl1, IPolygon pl2);
  public int split(int initIndex, int finalIndex, IPolygon pl2);
  public int split(int initIndex, int finalIndex);
  public int split(int initIndex);
  public double getArea();
  public boolean isDiagonal(int initIndex, int finalIndex);
  public boolean isConvex(int index);
  public boolean isConvex();
  public boolean isPolygon();
  public boolean intersects(Point2D initPoint, Point2D finalPoint);
  public int setVertexAsFirst(int vertexNewFirst);
  public boolean isNegative();

}
