/*
 * Declares a ListIterator over polygon points that adds insert and remove next to the cursor,
 * along with point and coordinate getters and setters.
 */
package br.com.r4j.math.geom;

import java.awt.geom.Point2D;
import java.util.ListIterator;

public interface IPolygonIterator extends ListIterator{

  public int addAfter(Point2D element);
  public int addBefore(Point2D element);
  public int removeNext();
  public int removePrevious();

  public Point2D getPoint();
  public double getX();
  public double getY();
  public void setPoint(Point2D element);
  public void setY(double y);
  public void setX(double x);


}
