/*
 * Keeps the segments that cross a sweep line in a balanced tree whose leaves are right terminators
 * made by the supplied factory. Callers build nodes with createSweepLineNode, which pairs an
 * x-ordered segment key with an element carrying the owner polygon number, then add or remove them
 * through insert and delete. Ordering comes from SweepLineComparator, which places segments by the
 * sign of area2 against each other's endpoints. debugTerminators prints the terminator chain for
 * inspection.
 */
package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLRightTerminatedTree;
import br.com.r4j.commons.util.INodeMap;
import br.com.r4j.commons.util.Resolutor;

import java.awt.geom.Point2D;
import java.util.Comparator;

public class TwoPolygonsSweepLine extends AVLRightTerminatedTree {

    public TwoPolygonsSweepLine(TerminatorFactory termFactory) {
        // The comparator, resolutor and terminator factory are passed together to the base tree,
        // which uses them for every add and delete.
        super(new SweepLineComparator(), new SweepLineResolutor(), termFactory);
    }

    public void insert(AVLNode thisNode) {
        addNode(thisNode);
    }

    public void delete(AVLNode thisNode) {
        deleteNode(thisNode);
    }

    public static AVLNode createSweepLineNode(Point2D pA, Point2D pB, int ownerPolygon) {
        return (new AVLNode(new SweepLineKey(pA, pB), new SweepLineElement(ownerPolygon)));
    }

    public static class SweepLineKey {

        public Point2D p1 = null;
        public Point2D p2 = null;

        /**
         * p1 always holds the endpoint that compareByX ranks lower; when the points compare equal,
         * pB becomes p1.
         */
        public SweepLineKey(Point2D pA, Point2D pB) {
            if (GeomOperations.compareByX(pA, pB) >= 0) {
                this.p1 = pB;
                this.p2 = pA;
            } else {
                this.p1 = pA;
                this.p2 = pB;
            }
        }

        public String toString() {
            return new StringBuffer().append("[p1:(").append(p1.getX()).append(", ").append(p1.getY()).append(")p2:(").append(p2.getX()).append(", ").append(p2.getY()).append(")]").toString();
        }
    }

    /**
     * vertex stays null and upperChain stays false until their setters run; only owner is set at
     * construction.
     */
    public static class SweepLineElement {

        private int owner;
        private TwoPolygonsOutputGenerator.Vertex vertex = null;
        private boolean upperChain = false;

        public SweepLineElement(int ownerNew) {
            owner = ownerNew;
        }

        public int getOwner() {
            return owner;
        }

        public void setOwner(int newOwner) {
            owner = newOwner;
        }

        public TwoPolygonsOutputGenerator.Vertex getVertex() {
            return vertex;
        }

        public void setVertex(TwoPolygonsOutputGenerator.Vertex newVertex) {
            vertex = newVertex;
        }

        public boolean getUpperChain() {
            return upperChain;
        }

        public void setUpperChain(boolean newUpperChain) {
            upperChain = newUpperChain;
        }
    }

    public static class SweepLineComparator implements Comparator {

        /**
         * The sign of area2 of key1.p1 against key2's segment decides first; if that point lies on
         * the line, key1.p2 is tried next.
         */
        public int compare(Object o1, Object o2) {
            SweepLineKey key1 = (SweepLineKey) o1;
            SweepLineKey key2 = (SweepLineKey) o2;
            double area2 = GeomOperations.area2(key2.p1, key2.p2, key1.p1);
            if (area2 != 0.0) {
                return ((area2 > 0.0) ? (1) : (-1));
            }
            area2 = GeomOperations.area2(key2.p1, key2.p2, key1.p2);
            if (area2 != 0.0) {
                return ((area2 > 0.0) ? (1) : (-1));
            }
            // Fully collinear keys fall back to the x of their right endpoints, and equal x yields
            // -1, so this compare never returns 0; keys with p2.x 5 and 5 give -1 in either order.
            return ((key1.p2.getX() > key2.p2.getX()) ? (1) : (-1));
        }
    }

    public static class SweepLineResolutor implements Resolutor {

        /**
         * Both methods return 0 for every pair.
         */
        public int resolve(INodeMap nodeOne, INodeMap nodeTwo) {
            return 0;
        }

        public int resolveKeys(Object keyOne, Object keyTwo) {
            return 0;
        }
    }

    public void debugTerminators() {
        // An empty tree, or one whose head.left is already a terminator, prints nothing.
        if ((head.left == null) || ((head.left instanceof RightTerminator))) {
            return;
        }
        AVLNode thisNode;
        // Follows left links down to the leftmost terminator, then prints along right links and
        // afterwards along the next() chain.
        for (thisNode = head.left; !(thisNode instanceof RightTerminator); thisNode = thisNode.left) {
        }
        RightTerminator thisTerm = (RightTerminator) thisNode;
        while (thisNode != null) {
            if (thisNode.parent != null) {
                System.out.print(new StringBuffer().append(" | parent:").append(thisNode.parent.key.toString()).append(", ").append(((TwoPolygonsRegionsMarkersTerminatorFactory.Element) ((RightTerminator) thisNode).element).getOwner()).toString());
            } else {
                System.out.print(new StringBuffer().append(" | parent:").append(thisNode.parent).toString());
            }
            thisNode = thisNode.right;
        }
        System.out.println("/n\n");
        while (thisTerm != null) {
            System.out.print(new StringBuffer().append(" | parent:").append(thisTerm.parent.key.toString()).append(", ").append(((TwoPolygonsRegionsMarkersTerminatorFactory.Element) thisTerm.element).getOwner()).toString());
            thisTerm = (RightTerminator) thisTerm.next();
        }
    }
}
