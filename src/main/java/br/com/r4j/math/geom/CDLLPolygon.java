/*
 * Represents a polygon as a circular doubly linked list of Point2D vertices, whose entries, head
 * and traversal come from AbstractCDLList. The entry-level add and remove overrides, setPoint and
 * the iterator's setPoint all raise boundsModified. calculateBounds walks the ring once to refresh
 * the cached extremes and clear that flag. Edges are pairs of consecutive entries, with the last
 * entry linking back to head, so intersects covers the closing edge without a special case. The
 * remaining IPolygon operations shown, and the iterator's insert and remove methods, throw
 * UnsupportedOperationException.
 */
package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AbstractCDLList;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * A polygon kept as a circular doubly-linked list of Point2D vertices.
 */
public class CDLLPolygon extends AbstractCDLList implements IPolygon {

    /**
     * The bounds below are recomputed by calculateBounds only after the vertices changed.
     */
    protected boolean boundsModified = true;
    /**
     * Cached extremes of the vertex coordinates; they hold only after calculateBounds ran on a
     * non-empty polygon and boundsModified is still false.
     */
    protected double xMin, yMin, xMax, yMax;

    public CDLLPolygon() {
        super();
    }

    public CDLLPolygon(Collection points) {
        super(points);
    }

    public CDLLPolygon(Iterator points) {
        super(points);
    }

    public CDLLPolygon(Rectangle2D rect) {
        this();
        // Vertices go in the order (x, y), (x + w, y), (x + w, y + h), (x, y + h). Example: a 2 by
        // 1 rectangle at the origin gives (0,0), (2,0), (2,1), (0,1).
        this.addAfter(this.head, new Point2D.Double(rect.getX(), rect.getY()));
        // In the circular list head.previous is the current last entry, so adding after it appends
        // at the end.
        this.addAfter(this.head.previous, new Point2D.Double(rect.getX() + rect.getWidth(), rect.getY()));
        this.addAfter(this.head.previous, new Point2D.Double(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()));
        this.addAfter(this.head.previous, new Point2D.Double(rect.getX(), rect.getY() + rect.getHeight()));
    }

    /**
     * Copies the vertices of the shape's path; SEG_CLOSE adds none.
     */
    public CDLLPolygon(Shape shp) {
        this();
        // The buffer is sized for the largest segment, a cubic with three coordinate pairs; only
        // the first pair, coords[0] and coords[1], becomes a vertex.
        double[] coords = new double[6];
        for (PathIterator pathIt = shp.getPathIterator(null); !pathIt.isDone(); pathIt.next()) {
            // Appending after head.previous keeps path order; while the list is still empty there
            // is no head, so null is passed for the first vertex.
            if (pathIt.currentSegment(coords) != PathIterator.SEG_CLOSE)
                this.addAfter(this.head == null ? null : this.head.previous, new Point2D.Double(coords[0], coords[1]));
        }
    }

    /**
     * Marks the cached bounds stale before the list changes; addAfter and remove below do the
     * same.
     */
    protected Entry addBefore(Entry h, Object toBeAdded) {
        this.boundsModified = true;
        return super.addBefore(h, toBeAdded);
    }

    protected Entry addAfter(Entry h, Object toBeAdded) {
        this.boundsModified = true;
        return super.addAfter(h, toBeAdded);
    }

    protected Entry remove(Entry h) {
        this.boundsModified = true;
        return super.remove(h);
    }

    protected void calculateBounds() {
        // The flag is cleared first, so an empty polygon also counts as up to date while its old
        // bounds stay as they were.
        this.boundsModified = false;
        if (this.head == null)
            return;
        Entry entryIt = this.head;
        // Seeding with the head vertex instead of 0 keeps the bounds right for polygons lying
        // wholly off the origin. Example: vertices (0,0), (2,-1), (1,3) end as xMin 0, xMax 2,
        // yMin -1, yMax 3.
        this.xMin = this.xMax = ((Point2D) entryIt.element).getX();
        this.yMin = this.yMax = ((Point2D) entryIt.element).getY();
        do {
            Point2D p = (Point2D) entryIt.element;
            this.xMin = Math.min(this.xMin, p.getX());
            this.yMin = Math.min(this.yMin, p.getY());
            this.xMax = Math.max(this.xMax, p.getX());
            this.yMax = Math.max(this.yMax, p.getY());
            entryIt = entryIt.next;
        } while (entryIt != this.head);
    }

    public Point2D getPoint(int index) {
        return (Point2D) this.get(index);
    }

    public double getX(int index) {
        return this.getPoint(index).getX();
    }

    public double getY(int index) {
        return this.getPoint(index).getY();
    }

    /**
     * The point is replaced rather than mutated, so the change goes through setPoint and marks the
     * bounds stale.
     */
    public void setX(int index, double x) {
        this.setPoint(index, new Point2D.Double(x, this.getY(index)));
    }

    public void setY(int index, double y) {
        this.setPoint(index, new Point2D.Double(this.getX(index), y));
    }

    public void setPoint(int index, Point2D p) {
        this.boundsModified = true;
        this.set(index, p);
    }

    public IPolygonIterator polygonIterator() {
        return new CDLLPolygonIterator();
    }

    /**
     * True if the segment properly crosses one of the edges, the closing edge included.
     */
    public boolean intersects(Point2D initPoint, Point2D finalPoint) {
        // An empty polygon has no edges and crosses nothing.
        if (this.head == null)
            return false;
        Entry entryIt = this.head;
        do {
            // Each entry pairs with its successor, so n vertices give n edges; the method returns
            // at the first crossing found.
            if (GeomOperations.intersect((Point2D) entryIt.element, (Point2D) entryIt.next.element, initPoint, finalPoint))
                return true;
            entryIt = entryIt.next;
        } while (entryIt != this.head);
        return false;
    }

    /**
     * Callers of this and the following IPolygon operations, up to isNegative, get an
     * UnsupportedOperationException.
     */
    public int remove(int beginIndex, int endIndex) {
        throw new UnsupportedOperationException("remove");
    }

    public int getSubPolygons(int initIndex, int finalIndex, IPolygon pl1, IPolygon pl2) {
        throw new UnsupportedOperationException("getSubPolygons");
    }

    public int split(int initIndex, int finalIndex, IPolygon pl2) {
        throw new UnsupportedOperationException("split");
    }

    public int split(int initIndex, int finalIndex) {
        throw new UnsupportedOperationException("split");
    }

    public int split(int initIndex) {
        throw new UnsupportedOperationException("split");
    }

    public double getArea() {
        throw new UnsupportedOperationException("getArea");
    }

    public boolean isDiagonal(int initIndex, int finalIndex) {
        throw new UnsupportedOperationException("isDiagonal");
    }

    public boolean isConvex(int index) {
        throw new UnsupportedOperationException("isConvex");
    }

    public boolean isConvex() {
        throw new UnsupportedOperationException("isConvex");
    }

    public boolean isPolygon() {
        throw new UnsupportedOperationException("isPolygon");
    }

    public int setVertexAsFirst(int vertexNewFirst) {
        throw new UnsupportedOperationException("setVertexAsFirst");
    }

    public boolean isNegative() {
        throw new UnsupportedOperationException("isNegative");
    }

    /**
     * A list iterator over the vertices. next() gives null past the last vertex; getX, getY and
     * getPoint read the vertex last returned.
     */
    public class CDLLPolygonIterator extends CDLListIterator implements IPolygonIterator {

        public CDLLPolygonIterator() {
            super();
        }

        public Object next() {
            // Past the end this returns null instead of throwing NoSuchElementException, so loops
            // may test the result.
            if (!this.hasNext())
                return null;
            return super.next();
        }

        public Point2D getPoint() {
            // Reads lastReturned, so it gives the vertex of the latest next call; call next first.
            return (Point2D) this.lastReturned.element;
        }

        public double getX() {
            return this.getPoint().getX();
        }

        public double getY() {
            return this.getPoint().getY();
        }

        public void setPoint(Point2D element) {
            // Raises the enclosing polygon's flag, since replacing a vertex through the iterator
            // changes the bounds too.
            CDLLPolygon.this.boundsModified = true;
            this.set(element);
        }

        public void setX(double x) {
            // Builds a new point from the current y, and setY does the same with x, so both go
            // through setPoint.
            this.setPoint(new Point2D.Double(x, this.getY()));
        }

        public void setY(double y) {
            this.setPoint(new Point2D.Double(this.getX(), y));
        }

        /**
         * Insertion and removal through this iterator throw UnsupportedOperationException; only
         * replacing vertices works.
         */
        public int addAfter(Point2D element) {
            throw new UnsupportedOperationException("addAfter");
        }

        public int addBefore(Point2D element) {
            throw new UnsupportedOperationException("addBefore");
        }

        public int removeNext() {
            throw new UnsupportedOperationException("removeNext");
        }

        public int removePrevious() {
            throw new UnsupportedOperationException("removePrevious");
        }
    }
}
