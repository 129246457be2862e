package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLRightTerminatedTree;
import br.com.r4j.commons.util.AVLTerminatedTree;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.List;

/**
 * A class that calculates the crossings of two polygons.
 */
public class TwoPolygonsCrossings {

    /** Value that marks a region belonging to no polygon. */
    public static final byte VACUUM = 0;

    /** Polygon A. */
    public static final byte A = 1;

    /** Polygon B. */
    public static final byte B = 2;

    // Data Structures
    // Will be created and destroyed for each method call...
    TwoPolygonsEventStruct  eventStruct = null;

    TwoPolygonsSweepLine    sweepLine = null;

    // Input Polygons
    IPolygon polyA = null;

    IPolygon polyB = null;

    /**
     * Creates the Crossings calculator.
     * 
     * @param polyA
     *            The one polygon.
     * @param polyB
     *            The other polygon.
     */
    public TwoPolygonsCrossings (IPolygon polyA, IPolygon polyB) {
        this.polyA = polyA;
        this.polyB = polyB;
    }

    /**
     * Creates the Event Queue for the Crossings calculator.
     */
    public void createEventStruct() {
        // Each edge is inserted as a segment tagged A or B, so later steps can tell which polygon
        // a segment belongs to.
        eventStruct = new TwoPolygonsEventStruct();

        // Insert Polygons Edges into EventQueue
        Iterator tmpIt = polyA.iterator();
        // p2 always holds the previous vertex, so each loop pass yields one edge (p1, p2) between
        // consecutive vertices.
        Point2D p1 = null, p2 = null;  // Not instances, just references...
        int i = -1;

        // Insert Polygon A Edges...
        if (tmpIt.hasNext()) p2 = (Point2D) tmpIt.next();
        while (tmpIt.hasNext()) {
            p1 = p2;
            p2 = (Point2D) tmpIt.next();
            eventStruct.insertSegment(p1, p2, A);
        }
        // This closes the ring with an edge from the last vertex back to vertex 0. A polygon with
        // n vertices yields n edges.
        eventStruct.insertSegment(p2, (Point2D) polyA.get(0), A);

        // Insert Polygon B Edges...
        tmpIt = polyB.iterator();
        p1 = null;
        p2 = null;
        i = -1;
        if (tmpIt.hasNext())
             p2 = (Point2D) tmpIt.next();
        while (tmpIt.hasNext()) {
            p1 = p2;
            p2 = (Point2D) tmpIt.next();
            eventStruct.insertSegment(p1, p2, B);
        }
        // This closes polygon B with an edge from its last vertex back to its first.
        eventStruct.insertSegment(p2, (Point2D) polyB.get(0), B);

    } // End createEventStruct().

    /**
     * Computes the Union of the Polygons.
     * 
     * @return A List with the resultant Union Polygons.
     */
    public List getUnion() {
        // The event queue is rebuilt on every call because processing empties it, so union and
        // intersection can each be computed on the same instance. The eventStruct and sweepLine
        // fields are overwritten each time.
        createEventStruct(); // Create Events Queue

        // Output mode 1: union
        TwoPolygonsOutputGenerator outputGenerator = new TwoPolygonsOutputGenerator(TwoPolygonsOutputGenerator.UNION);

        // The output generator is built with mode 1 for union and mode 2 for intersection.
        // Everything else in this loop is the same in both methods.
        TwoPolygonsRegionsMarkersTerminatorFactory terminatorFactory = new TwoPolygonsRegionsMarkersTerminatorFactory();

        // The sweep line gets the same terminator factory that the loop steps, so both work on one
        // shared region-marker state.
        sweepLine = new TwoPolygonsSweepLine(terminatorFactory);

        // Process Main Loop !
        AVLTerminatedTree.AVLNode actualEvent = eventStruct.getNextAndDelete();
        // For every event the terminator is stepped first, then the sweep line, then the output.
        // The output generator therefore always sees the sweep line as it stands after this event.
        while (actualEvent != null) {
            terminatorFactory.stepTerminator(actualEvent);
            stepSweepLine(actualEvent);
            outputGenerator.stepOutput(actualEvent);
            actualEvent = eventStruct.getNextAndDelete();
        }

        // The queue has been fully drained at this point, since the loop only stops once
        // getNextAndDelete returns null.
        return (List)outputGenerator.getAnswer();
    } // End getUnion().

    /**
     * Computes the Intersection of the Polygons.
     * 
     * @return A List with the resultant Intersection Polygons.
     */
    public List getIntersection() {
        createEventStruct(); // Create Events Queue

        // Output mode 2: intersection
        TwoPolygonsOutputGenerator outputGenerator = new TwoPolygonsOutputGenerator(TwoPolygonsOutputGenerator.INTERSECTION);

        TwoPolygonsRegionsMarkersTerminatorFactory terminatorFactory = new TwoPolygonsRegionsMarkersTerminatorFactory();

        sweepLine = new TwoPolygonsSweepLine(terminatorFactory);

        // Process Main Loop !
        AVLTerminatedTree.AVLNode actualEvent = eventStruct.getNextAndDelete();
        while (actualEvent != null) {
                terminatorFactory.stepTerminator(actualEvent);
                stepSweepLine(actualEvent);
                outputGenerator.stepOutput(actualEvent);
            actualEvent = eventStruct.getNextAndDelete();
        }

        return (List)outputGenerator.getAnswer();
    } // End getIntersection().

    /**
     * A Debug Step for the Main Loop.
     * This method puts on screen the state of all Data Structures.
     * 
     * @param actualEvent
     *            The actual Event.
     * @param g
     *            The Graphics primitive.
     * @param i
     *            The line number.
     */
    public void stepSweepLineDebug(AVLTerminatedTree.AVLNode actualEvent, Graphics2D g, int i) {
        // This mirrors stepSweepLine but also draws its state. It changes the sweep line and event
        // queue in the same way, so it must not be run on the same event as stepSweepLine.
        TwoPolygonsEventStruct.EventStructKey actualEventStructKey = (TwoPolygonsEventStruct.EventStructKey) actualEvent.key;
        AVLRightTerminatedTree.AVLNode actualSweepLineEvent = null;
        TwoPolygonsSweepLine.SweepLineKey actualSweepLineKey = null;

        String s = null;

        // Event type 4: BEGIN
        if (actualEventStructKey.type == TwoPolygonsEventStruct.BEGIN) {
            s = "BEGIN:";
            actualSweepLineEvent = actualEventStructKey.sweepNode;
            actualSweepLineKey = (TwoPolygonsSweepLine.SweepLineKey) actualSweepLineEvent.key;

            // Inserir na SweepLine.
            sweepLine.insert(actualSweepLineEvent);

            // Calcula Cruzamento com predecessor.
            AVLRightTerminatedTree.AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);

            if (lowerSweepLineEvent != null) {
                // Only the first endpoint of each neighbouring segment is written out, which keeps
                // the line short.
                s += " lowerSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)lowerSweepLineEvent.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)lowerSweepLineEvent.key).p1.getY() + ")";
                // Verifica cruzamento com o de baixo.
                AVLTerminatedTree.AVLNode possibleCrossEvent = getCrossEvent(lowerSweepLineEvent, actualSweepLineEvent);

                // Insere possivel cruzamento no EventQueue.
                if (possibleCrossEvent != null) {
                    eventStruct.insertEvent(possibleCrossEvent);
                }
            }

            s += " actualSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)actualSweepLineEvent.key) + ")";

            // Calcula Cruzamento com Sucessor.
            AVLRightTerminatedTree.AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);

            if (upperSweepLineEvent != null) {
                s += " upperSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)upperSweepLineEvent.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)upperSweepLineEvent.key).p1.getY() + ")";
                // Verifica cruzamento com o de Cima.
                AVLTerminatedTree.AVLNode possibleCrossEvent = getCrossEvent(actualSweepLineEvent, upperSweepLineEvent);

                // Insere possivel cruzamento no EventQueue.
                if (possibleCrossEvent != null) {
                    eventStruct.insertEvent(possibleCrossEvent);
                }
            }

            // Every debug line is drawn 15 pixels below the previous one, so i picks the text row.
            g.drawString(s, 0, i*15);

        } else if (actualEventStructKey.type == TwoPolygonsEventStruct.END) { // Event type 1: END
            s = "END:";
            actualSweepLineEvent = actualEventStructKey.sweepNode;
            actualSweepLineKey = (TwoPolygonsSweepLine.SweepLineKey) actualSweepLineEvent.key;

            // Calcula Cruzamento com predecessor e successor.
            AVLRightTerminatedTree.AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);
            AVLRightTerminatedTree.AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);

            // Remover da sweepLine
            sweepLine.delete(actualSweepLineEvent);

            if ((lowerSweepLineEvent != null) && (upperSweepLineEvent != null)) {

                s += " lowerSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)lowerSweepLineEvent.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)lowerSweepLineEvent.key).p1.getY() + ")";

                s += " actualSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)actualSweepLineEvent.key) + ")";
                s += " upperSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)upperSweepLineEvent.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)upperSweepLineEvent.key).p1.getY() + ")";

                // Verifica cruzamento entre eles.
                AVLTerminatedTree.AVLNode possibleCrossEvent = getCrossEvent(lowerSweepLineEvent, upperSweepLineEvent);

                // Insere possivel cruzamento no EventQueue.
                if (possibleCrossEvent != null) {
                    eventStruct.insertEvent(possibleCrossEvent);
                }
            } else {
                s += " actualSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)actualSweepLineEvent.key) + ")";
            }

            g.drawString(s, 0, i*15);

        } else {

            s = "CROSS:";
            // CROSS.

            g.drawOval((int) actualEventStructKey.pEvt.getX()-1, (int) actualEventStructKey.pEvt.getY()-1, 2, 2);

            TwoPolygonsEventStruct.EventCrossKey actualEventCrossKey = (TwoPolygonsEventStruct.EventCrossKey) actualEventStructKey;

            // Inverter os dois eventos na Sweep Line...
            boolean hasSwapped = sweepLine.swap(
                                        actualEventCrossKey.antecessorNode,
                                        actualEventCrossKey.successorNode
            );

            if (hasSwapped) {

                // Verifica possiveis cruzamentos entre os dois novos
                // segmentos com o de baixo..

                AVLRightTerminatedTree.AVLNode lowerLowerSweepLineEvent = sweepLine.getAntecessor(actualEventCrossKey.successorNode);

                if (lowerLowerSweepLineEvent != null) {
                    s += " lowerLowerSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)lowerLowerSweepLineEvent.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)lowerLowerSweepLineEvent.key).p1.getY() + ")";
                    // Verifica cruzamento com o de baixo.
                    AVLTerminatedTree.AVLNode possibleCrossEvent = getCrossEvent(lowerLowerSweepLineEvent, actualEventCrossKey.successorNode);

                    // Insere possivel cruzamento no EventQueue.
                    if (possibleCrossEvent != null) {
                        eventStruct.insertEvent(possibleCrossEvent);
                    }
                }

                s += " successorNode:(" + ((TwoPolygonsSweepLine.SweepLineKey)actualEventCrossKey.successorNode.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)actualEventCrossKey.successorNode.key).p1.getY() + ")";
                s += " antecessorNode:(" + ((TwoPolygonsSweepLine.SweepLineKey)actualEventCrossKey.antecessorNode.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)actualEventCrossKey.antecessorNode.key).p1.getY() + ")";

                AVLRightTerminatedTree.AVLNode upperUpperSweepLineEvent = sweepLine.getSuccessor(actualEventCrossKey.antecessorNode);

                if (upperUpperSweepLineEvent != null) {
                    s += " upperUpperSweepLineEvent:(" + ((TwoPolygonsSweepLine.SweepLineKey)upperUpperSweepLineEvent.key).p1.getX() + ", " + ((TwoPolygonsSweepLine.SweepLineKey)upperUpperSweepLineEvent.key).p1.getY() + ")";
                    // Verifica cruzamento com o de Cima.
                    AVLTerminatedTree.AVLNode possibleCrossEvent = getCrossEvent(actualEventCrossKey.antecessorNode, upperUpperSweepLineEvent);


                    // Insere possivel cruzamento no EventQueue.
                    if (possibleCrossEvent != null) {
                        eventStruct.insertEvent(possibleCrossEvent);
                    }
                }
            }

            g.drawString(s, 0, i*15);

        } // end cross type of event.


    } // End stepSweepLineDebug()

    /**
     * A Step for the Main Loop.
     * This method processes BEGIN, END and CROSS Events.
     * 
     * @param actualEvent
     *            The Actual Event to process.
     */
    public void stepSweepLine(AVLTerminatedTree.AVLNode actualEvent) {

        // Type 4 is BEGIN and type 1 is END. Any other type is treated as a CROSS event and cast
        // to EventCrossKey.
        TwoPolygonsEventStruct.EventStructKey actualEventStructKey = (TwoPolygonsEventStruct.EventStructKey) actualEvent.key;
        AVLRightTerminatedTree.AVLNode actualSweepLineEvent = null;
        TwoPolygonsSweepLine.SweepLineKey actualSweepLineKey = null;

        // Event type 4: BEGIN
        if (actualEventStructKey.type == TwoPolygonsEventStruct.BEGIN) {

            // Insert in SweepLine
            actualSweepLineEvent = actualEventStructKey.sweepNode;
            actualSweepLineKey = (TwoPolygonsSweepLine.SweepLineKey) actualSweepLineEvent.key;

            // A new segment can only cross the segments directly below and above it on the sweep
            // line, so only those two neighbours are tested.
            sweepLine.insert(actualSweepLineEvent);

            // Calculates with Antecessor
            AVLRightTerminatedTree.AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);

            if (lowerSweepLineEvent != null) {
                // Verifica cruzamento com o de baixo.
                AVLTerminatedTree.AVLNode possibleCrossEvent =
                    getCrossEvent(lowerSweepLineEvent, actualSweepLineEvent);

                // Insere possivel cruzamento no EventQueue.
                if (possibleCrossEvent != null) {
                    eventStruct.insertEvent(possibleCrossEvent);
                }
            }

            // Calculates with Successor.
            AVLRightTerminatedTree.AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);

            if (upperSweepLineEvent != null) {

                // Verifica cruzamento com o de Cima.
                AVLTerminatedTree.AVLNode possibleCrossEvent =
                    getCrossEvent(actualSweepLineEvent, upperSweepLineEvent);

                // Insere possivel cruzamento no EventQueue.
                if (possibleCrossEvent != null) {
                    eventStruct.insertEvent(possibleCrossEvent);
                }
            }


        } else if (actualEventStructKey.type == TwoPolygonsEventStruct.END) { // Event type 1: END

            // Remove from SweepLine
            actualSweepLineEvent = actualEventStructKey.sweepNode;
            actualSweepLineKey = (TwoPolygonsSweepLine.SweepLineKey) actualSweepLineEvent.key;

            // Calculates Antecessor and Successor.
            AVLRightTerminatedTree.AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);
            AVLRightTerminatedTree.AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);

            sweepLine.delete(actualSweepLineEvent);

            // Removing the segment makes its two neighbours adjacent, so they are tested against
            // each other. If either one is missing there is nothing to test.
            if ((lowerSweepLineEvent != null) && (upperSweepLineEvent != null)) {
                // Verifica cruzamento entre eles.
                AVLTerminatedTree.AVLNode possibleCrossEvent = getCrossEvent(lowerSweepLineEvent, upperSweepLineEvent);

                // Insere possivel cruzamento no EventQueue.
                if (possibleCrossEvent != null) {
                    eventStruct.insertEvent(possibleCrossEvent);
                }
            }

        } else {

            // CROSS Event.
            TwoPolygonsEventStruct.EventCrossKey actualEventCrossKey = (TwoPolygonsEventStruct.EventCrossKey) actualEventStructKey;

            // Swap two events in SweepLine.
            boolean hasSwapped = sweepLine.swap(
                                        actualEventCrossKey.antecessorNode,
                                        actualEventCrossKey.successorNode
            );

            // If the swap did not happen, no new pair of segments became adjacent and no new tests
            // are needed.
            if (hasSwapped) {
                // Verifica possiveis cruzamentos entre os dois
                // novos segmentos com o de baixo..
                AVLRightTerminatedTree.AVLNode lowerLowerSweepLineEvent = sweepLine.getAntecessor(actualEventCrossKey.successorNode);
                if (lowerLowerSweepLineEvent != null) {
                    // Verifica cruzamento com o de baixo.
                    AVLTerminatedTree.AVLNode possibleCrossEvent =
                        getCrossEvent(lowerLowerSweepLineEvent, actualEventCrossKey.successorNode);

                    // Insere possivel cruzamento no EventQueue.
                    if (possibleCrossEvent != null) {
                        eventStruct.insertEvent(possibleCrossEvent);
                    }
                }

                AVLRightTerminatedTree.AVLNode upperUpperSweepLineEvent = sweepLine.getSuccessor(actualEventCrossKey.antecessorNode);
                if (upperUpperSweepLineEvent != null) {
                    // Verifica cruzamento com o de Cima.
                    AVLTerminatedTree.AVLNode possibleCrossEvent =
                        getCrossEvent(actualEventCrossKey.antecessorNode, upperUpperSweepLineEvent);

                    // Insere possivel cruzamento no EventQueue.
                    if (possibleCrossEvent != null) {
                        eventStruct.insertEvent(possibleCrossEvent);
                    }
                }
            }

        }

    } // End stepSweepLine().


    /**
     * Verifies if two segments intersect and, if they do,
     * creates the crossing event for the event queue.
     * 
     * @return The event in case of a crossing, null otherwise.
     */
    public AVLTerminatedTree.AVLNode getCrossEvent(AVLRightTerminatedTree.AVLNode antecessorNode, AVLRightTerminatedTree.AVLNode successorNode) {
        // The argument order matters, since the pair is stored in the cross event as (lower,
        // upper) and that order is later passed to swap.
        TwoPolygonsSweepLine.SweepLineKey antecessorKey = (TwoPolygonsSweepLine.SweepLineKey) antecessorNode.key;
        TwoPolygonsSweepLine.SweepLineKey successorKey = (TwoPolygonsSweepLine.SweepLineKey) successorNode.key;

        // Calculate Intersection
        boolean intersects = GeomOperations.intersect(
                                antecessorKey.p1,
                                antecessorKey.p2,
                                successorKey.p1,
                                successorKey.p2
        );

        // The exact crossing point is only worked out once the segments are known to intersect.
        if (!intersects) return null;

        // Calcula Interseccao e retorna.
        // TODO: Optimize this calculus.
        double x, y;

        // A vertical segment has no finite slope. Its x is used instead, and the other segment's
        // line equation supplies y. For example, with a lower segment (2,0)-(2,5) and an upper
        // segment (0,0)-(4,4), x = 2 and y = 1*(2-0)+0 = 2.
        if ((antecessorKey.p2.getX() - antecessorKey.p1.getX()) == 0) {
            x = antecessorKey.p1.getX();
            y = ((successorKey.p2.getY() - successorKey.p1.getY()) / (successorKey.p2.getX() - successorKey.p1.getX())) *
                    (x - successorKey.p1.getX()) + successorKey.p1.getY();
        } else if ((successorKey.p2.getX() - successorKey.p1.getX()) == 0) {
            x = successorKey.p1.getX();
            y = ((antecessorKey.p2.getY() - antecessorKey.p1.getY()) / (antecessorKey.p2.getX() - antecessorKey.p1.getX())) *
                    (x - antecessorKey.p1.getX()) + antecessorKey.p1.getY();
        } else {
            // Two Line Equations.
            double m1 = (antecessorKey.p2.getY() - antecessorKey.p1.getY()) / (antecessorKey.p2.getX() - antecessorKey.p1.getX());
            double m2 = (successorKey.p2.getY() - successorKey.p1.getY()) / (successorKey.p2.getX() - successorKey.p1.getX());

            // Setting m1(x-x1)+y1 equal to m2(x-x3)+y3 and solving for x gives this formula. For
            // example, with m1 = 1 through (0,0) and m2 = -1 through (0,4), x = (0-0+4-0)/2 = 2.
            x  = (m1 * antecessorKey.p1.getX() - m2 * successorKey.p1.getX() +
                            successorKey.p1.getY() - antecessorKey.p1.getY()) / (m1 - m2);

            // y comes from the upper segment's line. Continuing the example, y = -2 - 0 + 4 = 2.
            y = (m2 * x - m2 * successorKey.p1.getX() + successorKey.p1.getY());

        }

        Point2D pNew = new Point2D.Double(x, y);

        // The event keeps references to both sweep-line nodes, so the CROSS handler can swap
        // exactly these two when the event is processed.
        return eventStruct.createEventStructNode(pNew, antecessorNode, successorNode);
    } // End getCrossEvent().

} // End class TwoPolygonsCrossings.
