/*
 * Makes a circular vertex list usable as a java.awt Shape. contains casts a horizontal ray and
 * uses edge-crossing parity, and the rectangle tests combine that with edge-against-side checks
 * from intersectsBorder. CDLLPathIterator walks the vertices through an AffineTransform as one
 * moveto, a run of linetos and a final close. Bounds are recomputed lazily from the inherited
 * boundsModified flag and xMin..yMax fields.
 */
package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AbstractCDLList;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

/** <p> ShapePolygon is a CDLLPolygon that implements Shape.</p>
  *
  */
public class ShapePolygon extends CDLLPolygon implements Shape
{
    protected Point2D gravityCenter = null;

    public ShapePolygon() {
        super();
    }

    public ShapePolygon(Collection points) {
        super(points);
    }

    public ShapePolygon(Iterator points) {
        super(points);
    }

    public ShapePolygon(Rectangle2D rect) {
        super(rect);
    }

    public ShapePolygon(Shape shp) {
        super(shp);
    }

    public boolean contains(double x, double y){

        System.out.println("Cheevas Regal");
        int countCrosses = 0;
        // The list is circular, so stopping when the walk returns to head visits every edge once,
        // including the closing edge from the last vertex back to the first.
        AbstractCDLList.Entry saveHead = head;
        do {
            Point2D p1 = (Point2D) saveHead.element;
            Point2D p2 = (Point2D) saveHead.next.element;
            // The strict '>' comparisons make the edge span y half-open, so a vertex lying exactly
            // on the ray is counted for only one of its two edges.
            if(((p1.getY() > y) != (p2.getY() > y))&&
                (p1.getX() >= x || p2.getX() >= x)){ // if segment images on x is to the right of (x,y)
                // With both ends at or right of x, the crossing point must lie to the right, so no
                // orientation test is needed.
                if(p1.getX() >= x && p2.getX() >= x) //cross on the right side
                    countCrosses++;
                else{
                    // Here one end lies left of x, so the orientation of (x,y) against the edge,
                    // together with whether the edge rises or falls, decides whether the crossing
                    // lies on the ray.
                    if(GeomOperations.isLeft(p1, p2, x, y)){ //(x,y) is on the left side of segment p1-p2
                        if(p2.getY() > p1.getY()) //upward crossing
                            countCrosses++;
                    }else if(p2.getY() < p1.getY()) //downward crossing
                        countCrosses++;
                }
            }
            saveHead = saveHead.next;
        }while(saveHead != head);

        System.out.println("CONTAINS_IND : countCrosses = " + countCrosses);
        // An odd count means inside. For example, one crossing gives 1 % 2 = 1, so the point is
        // inside, and two crossings give 0, so it is outside.
        return (countCrosses % 2) != 0;
    }

    public boolean contains(double x, double y, double w, double h){
        // If no polygon edge cuts the rectangle's sides, the rectangle is either wholly inside or
        // wholly outside, so testing its corner (x, y) settles which.
        return (!intersectsBorder(x, y, w, h) && contains(x, y));
    }

    public boolean contains(Point2D p){
        return contains(p.getX(), p.getY());
    }

    public boolean contains(Rectangle2D r){
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public Rectangle getBounds(){
        // The smallest integer rectangle that encloses the exact bounds.
        return getBounds2D().getBounds();
    }

    public Rectangle2D getBounds2D(){
        if(boundsModified)
            calculateBounds();
        // A new rectangle is built on each call, so callers may change it without affecting the
        // polygon.
        return new Rectangle2D.Double(xMin, yMin, xMax - xMin, yMax - yMin);
    }

    public PathIterator getPathIterator(AffineTransform at){
        return new CDLLPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness){
        // The path has only straight segments, so flatness has no effect on the output.
        return new CDLLPathIterator(at);
    }

    public boolean intersects(double x, double y, double w, double h){
        // Beside an edge crossing its border, the rectangle meets the polygon when its centre is
        // inside the polygon, or when the polygon lies inside it (and so its first vertex).
        if(head == null)
            return false;
        // The last clause catches a polygon small enough to sit entirely within the rectangle,
        // where no edge crosses a side and the centre may miss it.
        return (intersectsBorder(x, y, w, h) || contains(x + w / 2, y + h / 2) ||
            new Rectangle2D.Double(x, y, w, h).contains((Point2D) head.element));
    }

    /**
     * True when an edge of the polygon crosses a side of the rectangle.
     */
    protected boolean intersectsBorder(double x, double y, double w, double h){
        // The four corners are listed in ring order so that each consecutive pair forms one
        // rectangle side.
        Point2D pUpperLeft = new Point2D.Double(x, y);
        Point2D pUpperRight = new Point2D.Double(x + w, y);
        Point2D pLowerRight = new Point2D.Double(x + w, y + h);
        Point2D pLowerLeft = new Point2D.Double(x, y + h);

        return (
            intersects(pUpperLeft, pUpperRight) ||
            intersects(pUpperRight, pLowerRight) ||
            intersects(pLowerRight, pLowerLeft) ||
            intersects(pLowerLeft, pUpperLeft)
            );
    }

    public boolean intersects(Rectangle2D r){
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * Expected call order is currentSegment then next, repeated. A triangle A,B,C yields MOVETO A,
     * LINETO B, LINETO C, then CLOSE, and isDone becomes true only inside that last
     * currentSegment.
     */
    public class CDLLPathIterator implements PathIterator{
        private ShapePolygon.CDLLPolygonIterator doTheWork;
        boolean isDone = false;
        Point2D currentElement = null;
        boolean firstTime = true;
        private AffineTransform at;

        public CDLLPathIterator(AffineTransform at){
            doTheWork = new ShapePolygon.CDLLPolygonIterator();
            if(at == null)
                this.at = new AffineTransform();
            else
                this.at = at;
        }

        public int getWindingRule(){
            return PathIterator.WIND_EVEN_ODD;
        }

        public boolean isDone(){
            return isDone;
        }

        public void next(){
            if(doTheWork.hasNext()){
                // AffineTransform.transform writes into the existing currentElement, so one
                // Point2D is reused for every vertex.
                currentElement = at.transform((Point2D) doTheWork.next(), currentElement);
            }else{
                currentElement = null;
            }
        }

        public int currentSegment(float[] coords){
            if(firstTime){
                firstTime = false;
                if(doTheWork.hasNext()){
                    // The first vertex is taken here rather than in the constructor. Because
                    // currentElement is still null, transform allocates the point.
                    currentElement = at.transform((Point2D) doTheWork.next(), currentElement);
                    coords[0] = (float) currentElement.getX();
                    coords[1] = (float) currentElement.getY();
                    return PathIterator.SEG_MOVETO;
                }else{
                    // With no vertices the path is a single close, and it is done at once.
                    isDone = true;
                    coords[0] = 0;
                    coords[1] = 0;
                    return PathIterator.SEG_CLOSE;
                }
            }else{
                // The null is set by next once the vertices run out, and it signals that the
                // closing segment is due.
                if(currentElement == null){
                    isDone = true;
                    coords[0] = 500;
                    coords[1] = 500;
                    return PathIterator.SEG_CLOSE;
                }else{
                    coords[0] = (float) currentElement.getX();
                    coords[1] = (float) currentElement.getY();
                    return PathIterator.SEG_LINETO;
                }
            }
        }

        /**
         * This method mirrors the float version but keeps double precision.
         */
        public int currentSegment(double[] coords){
            if(firstTime){
                firstTime = false;
                if(doTheWork.hasNext()){
                    currentElement = at.transform((Point2D) doTheWork.next(), currentElement);
                    coords[0] = currentElement.getX();
                    coords[1] = currentElement.getY();
                    return PathIterator.SEG_MOVETO;
                }else{
                    isDone = true;
                    coords[0] = 0;
                    coords[1] = 0;
                    return PathIterator.SEG_CLOSE;
                }
            }else{
                if(currentElement == null){
                    isDone = true;
                    coords[0] = 500;
                    coords[1] = 500;
                    return PathIterator.SEG_CLOSE;
                }else{
                    coords[0] = currentElement.getX();
                    coords[1] = currentElement.getY();
                    return PathIterator.SEG_LINETO;
                }
            }
        }
    }

    public Point2D getGravityCenter(){
        if(gravityCenter != null)
            return gravityCenter;
        // This is the plain average of the vertices, not the area centroid. For example,
        // (0,0),(2,0),(2,2),(0,2) gives (1,1). With no vertices, dividing 0 by 0 yields NaN.
        IPolygonIterator polyIterator = polygonIterator();
        double x = 0;
        double y = 0;
        while(polyIterator.hasNext()){
            polyIterator.next();
            x += polyIterator.getX();
            y += polyIterator.getY();
        }
        return new Point2D.Double(x/(double) size(), y/(double) size());
    }

    public ShapePolygon createTransformedShape(AffineTransform affTrf){
        ShapePolygon shpRetVal = null;
        // The copy is built through the Shape constructor, and only its vertices are changed. The
        // loop writes each transformed point back into the same Point2D object.
        shpRetVal = new ShapePolygon((Shape) this);
        IPolygonIterator polyIt = shpRetVal.polygonIterator();
        while(polyIt.next() != null){
            affTrf.transform(polyIt.getPoint(), polyIt.getPoint());
        }
        return shpRetVal;
    }

    /**
     * The output looks like "[(0.0,0.0)(2.0,0.0)(1.0,1.0)]", one pair per vertex starting at head.
     */
    public String toString(){
        String strRetVal = "";
        AbstractCDLList.Entry saveHead = head;
        do{
            Point2D p = (Point2D) saveHead.element;
            strRetVal += "(" + p.getX() + "," + p.getY() + ")";
            saveHead = saveHead.next;
        }while(saveHead != head);
        return "[" + strRetVal + "]";
    }
}
