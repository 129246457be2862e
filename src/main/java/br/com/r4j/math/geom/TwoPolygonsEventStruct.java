package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLRightTerminatedTree;
import br.com.r4j.commons.util.AVLTerminatedTree;
import br.com.r4j.commons.util.INodeMap;
import br.com.r4j.commons.util.Resolutor;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Comparator;

/**
 * Implements a balanced binary partition tree to insert the two polygons
 * segments
 *
 */
public class TwoPolygonsEventStruct extends AVLTerminatedTree {
    protected EventStructKey keyLast = null;    // last node key deleted
    /**
     * The values set the order of events sharing one point, since compare subtracts them.
     */
    public static final int END = 1;            // segment end event
    public static final int CROSS = 2;          // edges crossing event
    public static final int BEGIN = 4;          // segment start event
    public TwoPolygonsEventStruct() {
        super(new EventStructComparatorProp(), new EventStructResolutor());
    }
    /**
     * Inserts the node of an event (begin/end of segment or cross of edges).
     * @param thisNode event node.
     */
    public void insertEvent(AVLNode thisNode) {
        addNode(thisNode);
    }

    /**
     * Inserts the two nodes of a segment,i.e the start node and the end
     * node.
     * @param p1 segment's first point.
     * @param p2 segment's last point.
     */
    public void insertSegment(Point2D p1, Point2D p2) {
        AVLNode nodeInserted = null;

        nodeInserted = createEventStructNode(p1, p2, 0);
        addNode(nodeInserted);
        // The end node reuses the sweep node of the begin node just created, so both events of one
        // segment share a single sweep line node.
        nodeInserted = createEventStructNode(nodeInserted);
        addNode(nodeInserted);
    }

    /**
     * Same as insertSegment(p1, p2) but records the owner polygon; the two-argument form uses
     * owner 0.
     */
    public void insertSegment(Point2D p1, Point2D p2, int owner) {
        AVLNode nodeInserted = null;

        nodeInserted = createEventStructNode(p1, p2, owner);
        addNode(nodeInserted);
        nodeInserted = createEventStructNode(nodeInserted);
        addNode(nodeInserted);
    }

    /**
     * Inserts the two nodes of a segment,i.e the start node and the end
     * node.
     * @param line segment to be inserted.
     */
    public void insertSegment(Line2D line) {
        AVLNode nodeInseted = null;

        nodeInseted = createEventStructNode(line.getP1(), line.getP2(), 0);
        addNode(nodeInseted);
        nodeInseted = createEventStructNode(nodeInseted);
        addNode(nodeInseted);
    }

    /**
     * Same as insertSegment(line) but records the owner polygon of the segment.
     */
    public void insertSegment(Line2D line, int owner) {
        AVLNode nodeInseted = null;

        nodeInseted = createEventStructNode(line.getP1(), line.getP2(), owner);
        addNode(nodeInseted);
        nodeInseted = createEventStructNode(nodeInseted);
        addNode(nodeInseted);
    }

    /**
     * Selects next event node and remove it from structure.
     * @return  next event.
     */
    public AVLNode getNextAndDelete() {
        if ((head.left == null) || ((head.left instanceof Terminator)))
            return null;
        AVLNode thisNode = head.left;
        while (!(thisNode.left instanceof Terminator))
            thisNode = thisNode.left;
        deleteNode(thisNode);
        // Kept so later cross events that compare at or before the last removed event are refused
        // by createEventStructNode.
        keyLast = (EventStructKey)thisNode.key;
        // The leftmost non-terminator node of head.left is the smallest key under
        // EventStructComparatorProp, so events come out in sweep order; returns null when the tree
        // holds no real nodes.
        return thisNode;
    }

    /**
     * Creates a event node.
     * @param pA segment's first point.
     * @param pB segment's last point.
     * @param  owner owner polygon of the segment.
     * @return event node.
     */
    public AVLNode createEventStructNode(Point2D pA, Point2D pB, int owner)  {
        return new AVLNode(new EventStructKey(pA, pB, owner), null);
    }

    /**
     * Creates a event node based in another node.
     * @param toBeRemoved another node from which other node will be created.
     * @return event node.
     */
    public AVLNode createEventStructNode(AVLNode toBeRemoved)  {
        return new AVLNode(new EventStructKey(((EventStructKey)toBeRemoved.key).sweepNode), null);
    }

    /**
     * Creates a event node corresponding to a cross event.
     * @param pEvt cross event.
     * @param lowerOne lower edge node intercepted at pEvt.
     * @param upperOne upper edge node intercepted at pEvt.
     * @return event node, or null if it is not after the last deleted event.
     */
    public AVLNode createEventStructNode(Point2D pEvt,
        AVLRightTerminatedTree.AVLNode lowerOne, AVLRightTerminatedTree.AVLNode upperOne)  {
        EventStructKey keyNew = new EventCrossKey(pEvt, lowerOne, upperOne);

        // A crossing at or before the current sweep position has already been passed, so no node
        // is made and the caller gets null.
        if ((keyLast != null) && (comp.compare(keyNew, keyLast) <= 0))
            return null;
        else
            return new AVLNode(keyNew, null);

    }

    /**
     * Keeps events information
     */
    public static class EventStructKey {
        // type of event
        public int type = 0;

        // event coordinate
        public Point2D pEvt = null;

        // sweep line node associated to event
        public AVLRightTerminatedTree.AVLNode sweepNode = null;

        // constructors
        public EventStructKey(Point2D pA, Point2D pB, int ownerPolygon) {
            // it should be only begin
            type = BEGIN;

            sweepNode = TwoPolygonsSweepLine.createSweepLineNode(pA, pB, ownerPolygon);
            // The begin event sits at p1 of the sweep key as created by createSweepLineNode, not
            // necessarily at pA as passed in.
            pEvt = ((TwoPolygonsSweepLine.SweepLineKey)sweepNode.key).p1;
        }
        /**
         * Used by EventCrossKey, which sets its own fields and has no sweep node.
         */
        protected EventStructKey() {}
        public EventStructKey(AVLRightTerminatedTree.AVLNode toBeRemovedCopy) {
            // end event of the segment
            type = END;
            sweepNode = toBeRemovedCopy;

            // The end event sits at p2 of the same sweep key used by the begin event.
            pEvt = ((TwoPolygonsSweepLine.SweepLineKey)sweepNode.key).p2;
        }

        public String toString() {
            if (type == BEGIN)
                return "" + " BEGIN:(" + pEvt.getX() + ", " + pEvt.getY() + ")";
            else if (type == CROSS)
                return "" + " CROSS:(" + pEvt.getX() + ", " + pEvt.getY() + ")";
            else if (type == END)
                return "" + " END:(" + pEvt.getX() + ", " + pEvt.getY() + ")";
            return "" + " fuck:(" + pEvt.getX() + ", " + pEvt.getY() + ")";
        }
    }

    /**
     * Keep the cross event information.
     */
    public static class EventCrossKey extends EventStructKey {
        // crossing edges associated when event start
        public AVLRightTerminatedTree.AVLNode successorNode = null;
        public AVLRightTerminatedTree.AVLNode antecessorNode = null;

        // constructors
        public EventCrossKey(Point2D pEvt, AVLRightTerminatedTree.AVLNode lowerOne,
            AVLRightTerminatedTree.AVLNode upperOne) {
            // A cross key leaves sweepNode null; compare reads only antecessorNode and
            // successorNode for CROSS keys, which it only reaches when both keys are CROSS.
            type = CROSS;
            this.pEvt = pEvt;
            successorNode = upperOne;
            antecessorNode = lowerOne;
        }
    }

    public static class EventStructComparatorProp implements Comparator {

        /**
         * Compares keys for a partition binary search tree.
         * @param o1 the first object to be compared.
         * @param o2 the second object to be compared.
         * @return a negative integer, zero, or a positive integer as the
         * first event comes before, together with, or after the second.
         */
        public int compare(Object o1, Object o2) {
            double area2 = 0;
            EventStructKey key1 = (EventStructKey)o1;
            EventStructKey key2 = (EventStructKey)o2;

            // Events are ordered first by the point comparison of GeomOperations.compareByX; only
            // coincident points fall through to the tie-breaks below.
            area2 = GeomOperations.compareByX(key1.pEvt, key2.pEvt);
            if (area2 != 0)
                return (int)area2;
            // With equal points the type constants give END (1) before CROSS (2) before BEGIN (4),
            // so at a shared point segments are removed before crossings are handled and new
            // segments are added last.
            if (key1.type != key2.type)
                return key1.type - key2.type;
            if (key1.type == CROSS) {
                EventCrossKey crossKey1 = (EventCrossKey)o1;
                EventCrossKey crossKey2 = (EventCrossKey)o2;
                // Two crossings at one point are ordered by the side on which the second lower
                // edge's end lies relative to the first lower edge, then the same for the upper
                // edges.
                area2 =
                    GeomOperations.area2(((TwoPolygonsSweepLine.SweepLineKey)crossKey1.antecessorNode.key).p1,
                                         ((TwoPolygonsSweepLine.SweepLineKey)crossKey1.antecessorNode.key).p2,
                                         ((TwoPolygonsSweepLine.SweepLineKey)crossKey2.antecessorNode.key).p2);
                if (area2 != 0)
                    return (area2 > 0) ? +1 : -1;
                area2 =
                    GeomOperations.area2(((TwoPolygonsSweepLine.SweepLineKey)crossKey1.successorNode.key).p1,
                                         ((TwoPolygonsSweepLine.SweepLineKey)crossKey1.successorNode.key).p2,
                                         ((TwoPolygonsSweepLine.SweepLineKey)crossKey2.successorNode.key).p2);
                if (area2 != 0)
                    return (area2 > 0) ? +1 : -1;
            } else {
                // A begin event tests key1's far end against key2's segment; an end event tests
                // key1's start, since at an end point the segments meet at their p2.
                if (key1.type == BEGIN) {
                    area2 =
                        GeomOperations.area2(((TwoPolygonsSweepLine.SweepLineKey)key2.sweepNode.key).p1,
                                             ((TwoPolygonsSweepLine.SweepLineKey)key2.sweepNode.key).p2,
                                             ((TwoPolygonsSweepLine.SweepLineKey)key1.sweepNode.key).p2);
                } else {
                    area2 =
                        GeomOperations.area2(((TwoPolygonsSweepLine.SweepLineKey)key2.sweepNode.key).p1,
                                             ((TwoPolygonsSweepLine.SweepLineKey)key2.sweepNode.key).p2,
                                             ((TwoPolygonsSweepLine.SweepLineKey)key1.sweepNode.key).p1);
                }
                if (area2 != 0)
                    return (area2 > 0) ? +1 : -1;

                // Collinear segments sharing the event point are ordered by their end point (x,
                // then y); a result of 0 means the two events are treated as the same key.
                return GeomOperations.compareByX(((TwoPolygonsSweepLine.SweepLineKey)key1.sweepNode.key).p2,
                                                 ((TwoPolygonsSweepLine.SweepLineKey)key2.sweepNode.key).p2);
            }
            return 0;
        }
    }

    /**
     * Resolutor required by the tree constructor; it does not resolve
     * nodes because the search is done by comparison.
     */
    public static class EventStructResolutor implements Resolutor {
        /**
         * Always returns 0; ordering comes only from the comparator given to the tree.
         */
        public int resolveKeys(Object key1, Object key2) {
            return 0;
        }
        public int resolve(INodeMap nodeKept, INodeMap candidate) {
            return 0;
        }
    }
}
