/*
 * Finds crossing points among planar segments with a sweep that handles begin, end and cross
 * events in order. Segments are first loaded into the shared EventStruct, either by the
 * constructors or by insertSegment. hasCrossings or getCrossingsDebug then pull events from that
 * structure until it is empty. While they do, they keep the active segments in a SweepLine tree
 * and call getCrossEvent only on segments that are neighbours there; getCrossEvent turns an
 * intersecting pair into a new cross-event node. The prop flag, fixed at construction, decides
 * which intersection test is used and whether computed points are truncated.
 */
package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLTerminatedTree.AVLNode;
import br.com.r4j.math.geom.EventStruct.EventCrossKey;
import br.com.r4j.math.geom.EventStruct.EventStructKey;
import br.com.r4j.math.geom.SweepLine.SweepLineKey;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Detects crossings between planar segments using a sweep line
 * over an event structure.
 */
public class SegmentsCrossings {

    /**
     * Stays true unless the int constructor ran. getCrossEvent reads it to choose
     * GeomOperations.intersect or intersectImprop, and to decide whether to truncate the crossing
     * point to four decimals.
     */
    boolean prop = true;

    /**
     * Pending events. Constructors and insertSegment add to it, and each sweep removes from it. It
     * also builds the cross-event nodes that getCrossEvent returns.
     */
    EventStruct eventStruct;

    public SegmentsCrossings( ) { 
        eventStruct = new EventStruct(); 
    }

    /**
     * The int value is passed only to EventStruct; here it just switches prop off.
     */
    public SegmentsCrossings( int improp ) { 
        eventStruct = new EventStruct(improp); 
        prop = false;
    }

    /**
     * The first element's runtime type decides how the whole collection is read. Every later
     * element is cast to that same type, so a mixed collection ends in a ClassCastException.
     */
    public SegmentsCrossings( Collection  newLines )  { 

        this();

        Object objTmp = null;
        Iterator tmpIt = newLines.iterator();
        if( tmpIt.hasNext() ){
            objTmp = tmpIt.next();
                          
            if(objTmp instanceof Point2D){
             
                // Points are taken in consecutive pairs: for P0..P3 the segments are P0-P1 and
                // P2-P3. With an odd count, the last point is read into p1 and never inserted.
                int i = 0;
                Point2D p1 = (Point2D)objTmp;
                Point2D p2 = null;
                while(tmpIt.hasNext()){
                    i++;    
                    // Even counts start a new pair and odd counts close it. For example, i=1 reads
                    // P1 and inserts P0-P1, i=2 reads P2 into p1, and i=3 reads P3 and inserts
                    // P2-P3.
                    if(i%2 == 0) {
                        p1 = (Point2D)tmpIt.next();  
                    }
                    else {
                        p2 = (Point2D)tmpIt.next();  
                        
                        eventStruct.insertSegment(p1, p2);
                    }      
                }              
                return;
            }
            else if(objTmp instanceof Line2D){
                
                // Each element becomes one segment, in iteration order.
                eventStruct.insertSegment((Line2D)objTmp);
                while(tmpIt.hasNext()){
                    eventStruct.insertSegment((Line2D)tmpIt.next());   
                } 
                return;
            }               
            
            // Reached when the first element is neither a Point2D nor a Line2D; nothing is
            // inserted.
            return;            
        }          
    }
    
    /**
     * Treats the polygon's vertices as a closed ring. For vertices A, B, C it inserts AB and BC in
     * the loop, then the closing segment CA.
     */
    public SegmentsCrossings( IPolygon newLines )  { 

        this();

        Iterator tmpIt = newLines.iterator();
        Point2D p1 = null;
        Point2D p2 = null; 
        int i = -1;
        if(tmpIt.hasNext())
            p2 = (Point2D)tmpIt.next();
        
        // p2 carries the previous vertex forward, so each vertex ends one segment and starts the
        // next.
        while(tmpIt.hasNext()){
            p1 = p2;
            p2 = (Point2D)tmpIt.next();  
            eventStruct.insertSegment(p1, p2);
        }

            //save closing segment 
        eventStruct.insertSegment(p2,(Point2D)newLines.get(0));
    }    
    
    /**
     * Same reading rules as the Collection constructor, but this(improp) runs first, so segments
     * go into the improper EventStruct and getCrossEvent later uses the improper test.
     */
    public SegmentsCrossings(  Collection  newLines, int improp ) { 

        this(improp);
        
        Object objTmp = null;
        Iterator tmpIt = newLines.iterator();
        if( tmpIt.hasNext() ){
            objTmp = tmpIt.next();
                          
            if(objTmp instanceof Point2D){
             
                int i = 0;
                Point2D p1 = (Point2D)objTmp;
                Point2D p2 = null;
                while(tmpIt.hasNext()){
                    i++;    
                    if(i%2 == 0) {
                        p1 = (Point2D)tmpIt.next();  
                    }
                    else {
                        p2 = (Point2D)tmpIt.next();  
                        
                        eventStruct.insertSegment(p1, p2);
                    }      
                }              
                return;
            }
            else if(objTmp instanceof Line2D){
                
                eventStruct.insertSegment((Line2D)objTmp);
                while(tmpIt.hasNext()){
                    eventStruct.insertSegment((Line2D)tmpIt.next());  
                } 
                return;
            }               
            
            return;            
        }          
        
    }
    
    
    /**
     * Closed-ring reading as in the IPolygon constructor, with improper intersection handling.
     */
    public SegmentsCrossings(  IPolygon newLines, int improp )   { 
        
        this(improp);

        Iterator tmpIt = newLines.iterator();
        Point2D p1 = null;
        Point2D p2 = null; 
        int i = -1;
        if(tmpIt.hasNext())
            p2 = (Point2D)tmpIt.next();
        
        while(tmpIt.hasNext()){
            p1 = p2;
            p2 = (Point2D)tmpIt.next();  
            eventStruct.insertSegment(p1, p2);
        }

            //save closing segment 
        eventStruct.insertSegment(p2,(Point2D)newLines.get(0));
    } 


    /**
     * Adds a segment to the pending events. It only affects a sweep run after this call, because a
     * sweep consumes the events it reads.
     */
    public void insertSegment( Point2D p1, Point2D p2 ) {
        eventStruct.insertSegment(p1, p2);
    }

    public void insertSegment( Line2D line ) {
        eventStruct.insertSegment(line);
    }

    
    // for debug
    public List getCrossingsDebug(Graphics2D g) {
        
        // Paints every event as a line of text and every crossing as a small oval, while also
        // printing tree traversals to standard output. It returns the crossing points in the order
        // they were processed, or null when one of the checks after a swap fires. The red stroke
        // set here applies until a later setColor changes it.
        g.setColor(Color.red);
        g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 2.0f));

        SweepLine sweepLine = new SweepLine();

        // Events come out earliest first. The loop stops when getNextAndDelete yields null, so a
        // completed run leaves no events for a later sweep.
        AVLNode actualEvent = eventStruct.getNextAndDelete();

        //definition of eventStruct and sweep line
        AVLNode actualSweepLineEvent = null;
        SweepLineKey actualSweepLineKey = null;

        EventStructKey actualEventStructKey = null;
        
        List crossings = new LinkedList(); 
        
        // Event counter, starting at 0 for the first event. It sets the text row (i*15 pixels) and
        // the marker offsets.
        int i = -1;
        String s = null;
        
        while(actualEvent != null) {
            
            i++;
            
            // The key's type picks the branch. Any key that is neither BEGIN nor END is handled as
            // a crossing.
            actualEventStructKey = (EventStructKey)actualEvent.key;
        
            //if begin event
            if( actualEventStructKey.type == EventStruct.BEGIN ) {
                s = "BEGIN:";
                
                //get actual event from eventStruct
                actualSweepLineEvent = actualEventStructKey.sweepNode;
                actualSweepLineKey = (SweepLineKey)actualSweepLineEvent.key;
            
// Prints the sweep-line order before and after the insertion, for comparison.
System.out.print(s + " actualSweepLineEvent:("+((SweepLineKey)actualSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)actualSweepLineEvent.key).p1.getY()+")");
System.out.println("");
sweepLine.traverse((byte) 2);
System.out.println("");


                //include line in the sweepLine
                sweepLine.insert(actualSweepLineEvent);
                
System.out.println("");
sweepLine.traverse((byte) 2);
System.out.println("");
                
                // get lower sweep line node
                AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);
                
                //include possible cross event in the struct
                if(lowerSweepLineEvent != null){
                    // A new segment can only cross its immediate neighbours first, so only the
                    // segment just below it is tested here. The lower node is always passed first
                    // to getCrossEvent.
                    s = s + " lowerSweepLineEvent:("+((SweepLineKey)lowerSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)lowerSweepLineEvent.key).p1.getY()+")";
                    AVLNode possibleCrossEvent = getCrossEvent(lowerSweepLineEvent, actualSweepLineEvent);
                    if( possibleCrossEvent != null )
                        eventStruct.insertEvent(possibleCrossEvent);                    
                }
                
                // get upper sweep line node
                s = s + " actualSweepLineEvent:("+((SweepLineKey)actualSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)actualSweepLineEvent.key).p1.getY()+")";
                // Same test against the segment just above. It can queue a second cross event for
                // the same new segment.
                AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);
                
                //include possible cross event in the struct
                if(upperSweepLineEvent != null){
                    s = s + " upperSweepLineEvent:("+((SweepLineKey)upperSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)upperSweepLineEvent.key).p1.getY()+")";
                    AVLNode possibleCrossEvent = getCrossEvent(actualSweepLineEvent, upperSweepLineEvent);
                    if( possibleCrossEvent != null )
                        eventStruct.insertEvent(possibleCrossEvent);
                }
                
                // Writes this event's summary at row i, one row of 15 pixels per event.
                g.drawString(s,0,i*15);
                
            }
            //if end event
            else if(actualEventStructKey.type == EventStruct.END) {
                // End of a segment: remove it, and test the two segments that become adjacent.
                s = "END:";
                //get actual event from eventStruct
                actualSweepLineEvent = actualEventStructKey.sweepNode;
                actualSweepLineKey = (SweepLineKey)actualSweepLineEvent.key;
                
                // Both neighbours are read before the delete, because once the node is gone it has
                // no position to read them from.
                AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);
                AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);

System.out.print(s + " actualSweepLineEvent:("+((SweepLineKey)actualSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)actualSweepLineEvent.key).p1.getY()+")");
System.out.println("");
sweepLine.traverse((byte) 2);
System.out.println("");

                //remove the completed line
                sweepLine.delete(actualSweepLineEvent);

System.out.println("");
sweepLine.traverse((byte) 2);                
System.out.println("");


                //get lowerSweepLineEvent and upperSweepLineEvent
                if(lowerSweepLineEvent != null && upperSweepLineEvent != null){

s = s + " lowerSweepLineEvent:("+((SweepLineKey)lowerSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)lowerSweepLineEvent.key).p1.getY()+")";
s = s + " actualSweepLineEvent:("+((SweepLineKey)actualSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)actualSweepLineEvent.key).p1.getY()+")";
s = s + " upperSweepLineEvent:("+((SweepLineKey)upperSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)upperSweepLineEvent.key).p1.getY()+")";


                    //include possible cross event in the struct
                    
                    AVLNode possibleCrossEvent = getCrossEvent(lowerSweepLineEvent, upperSweepLineEvent);
                    // Only when both neighbours existed: the former lower and upper segments now
                    // touch in the tree, so they get their own cross test.
                    if( possibleCrossEvent != null )
                        eventStruct.insertEvent(possibleCrossEvent);
                                    
                }
                else {
// The segment was at the bottom or top of the sweep line, so removing it creates no new adjacent
// pair.
s = s + " actualSweepLineEvent:("+((SweepLineKey)actualSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)actualSweepLineEvent.key).p1.getY()+")";                      
                }  
                g.drawString(s,0,i*15);

            }
            //if cross event
            else {
                s = "CROSS:";
                
                // Marks the crossing with a 2-pixel oval centred on the point, truncated to int
                // pixels.
                g.drawOval((int)actualEventStructKey.pEvt.getX()-1, (int)actualEventStructKey.pEvt.getY()-1, 2, 2 );
                // Every crossing event reaching this branch adds its point to the result.
                crossings.add(actualEventStructKey.pEvt);

                // The cross key keeps the two segments in the order getCrossEvent received them,
                // lower first.
                EventCrossKey actualEventCrossKey = (EventCrossKey)actualEventStructKey;

System.out.print(s + " successorNode:("+((SweepLineKey)actualEventCrossKey.successorNode.key).p1.getX()+", "+((SweepLineKey)actualEventCrossKey.successorNode.key).p1.getY()+")");
System.out.println("");                
sweepLine.traverse((byte) 2);
System.out.println("");
                
                //if swap were successfully
if(sweepLine.swapWithSuccessor( actualEventCrossKey.antecessorNode, actualEventCrossKey.successorNode )){                
                                        
System.out.println("");
sweepLine.traverse((byte) 2);                                  
System.out.println("");                

                    //verifies possibles cross events between 
                    //posible antecessors and posible sucessors
                    AVLNode lowerLowerSweepLineEvent = sweepLine.getAntecessor(actualEventCrossKey.successorNode);

                    // After the swap successorNode is the lower of the two, so its new lower
                    // neighbour is the only new pair on that side.
                    if(lowerLowerSweepLineEvent != null){
s = s + " lowerLowerSweepLineEvent:("+((SweepLineKey)lowerLowerSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)lowerLowerSweepLineEvent.key).p1.getY()+")";                        
                        
                        // Queues a crossing between successorNode and the segment now below it, if
                        // they intersect.
                        AVLNode possibleCrossEvent = getCrossEvent(lowerLowerSweepLineEvent, actualEventCrossKey.successorNode );                    
                        if(possibleCrossEvent != null)
                            eventStruct.insertEvent(possibleCrossEvent);
                    }
                    
s = s + " successorNode:("+((SweepLineKey)actualEventCrossKey.successorNode.key).p1.getX()+", "+((SweepLineKey)actualEventCrossKey.successorNode.key).p1.getY()+")";                        
s = s + " antecessorNode:("+((SweepLineKey)actualEventCrossKey.antecessorNode.key).p1.getX()+", "+((SweepLineKey)actualEventCrossKey.antecessorNode.key).p1.getY()+")";                        
                    
                    // Correspondingly, antecessorNode is now the upper one, and its new upper
                    // neighbour is tested.
                    AVLNode upperUpperSweepLineEvent = sweepLine.getSuccessor(actualEventCrossKey.antecessorNode);
                                                
                    if(upperUpperSweepLineEvent != null){

s = s + " upperUpperSweepLineEvent:("+((SweepLineKey)upperUpperSweepLineEvent.key).p1.getX()+", "+((SweepLineKey)upperUpperSweepLineEvent.key).p1.getY()+")";                                                

                        AVLNode possibleCrossEvent = getCrossEvent(actualEventCrossKey.antecessorNode, upperUpperSweepLineEvent );                    
                        if(possibleCrossEvent != null)
                            eventStruct.insertEvent(possibleCrossEvent);
                    }
                    
                    // The four checks below stop the sweep and return null when a neighbour lookup
                    // gives back one of the two swapped nodes, or the same node on both sides. A
                    // marker is placed diagonally by event number, and its colour tells the cases
                    // apart: red means successorNode is below itself.
                    if(lowerLowerSweepLineEvent == actualEventCrossKey.successorNode){
                        g.setColor(Color.red);
                        g.drawOval(100+i*10, 100+i*10, 5, 5 );            
                        
                        return null;
                    }
                    // Yellow: successorNode was returned as antecessorNode's upper neighbour.
                    if(upperUpperSweepLineEvent == actualEventCrossKey.successorNode){
                        g.setColor(Color.yellow);
                        g.drawOval(100+i*10, 100+i*10, 5, 5 );            
                                            
                        return null;
                    }                    
                    // Blue: antecessorNode was returned as successorNode's lower neighbour.
                    if(lowerLowerSweepLineEvent == actualEventCrossKey.antecessorNode){
                        g.setColor(Color.blue);
                        g.drawOval(100+i*10, 100+i*10, 5, 5 );            
                                            
                        return null;
                    }                                        
                    
                    // Green: the same non-null node sits both below and above the swapped pair.
                    // Here i is advanced, and the collected text is drawn in blue beside the
                    // marker.
                    if(lowerLowerSweepLineEvent == upperUpperSweepLineEvent && upperUpperSweepLineEvent != null){
                        g.setColor(Color.green);
                        i++;
                        g.drawOval(100+i*10, 100+i*10, 5, 5 );
                        g.setColor(Color.blue);
                        g.drawString(s,100+i*10+6,100+i*10+6);
                        
                        return null;
                    }                    

                }
                // Reached after a failed swap, or when no check fired.
                g.drawString(s,0,i*15);                
            }

// Dumps the event structure after each event, in both traversal modes.
System.out.println("");
eventStruct.traverse((byte) 2);
System.out.println("");
eventStruct.traverse((byte) 1);
System.out.println("");
                              
            actualEvent = eventStruct.getNextAndDelete();   
        }
        // Every event was processed without an early stop.
        return crossings;
    }    

    /**
     * Stops at the first intersecting pair of neighbours, which is enough because the first
     * crossing along the sweep always appears between adjacent segments. Intersections return at
     * once instead of being queued, so no cross event is ever inserted here and only BEGIN and END
     * are handled. Each call consumes events from eventStruct.
     */
    public boolean hasCrossings() {

        SweepLine sweepLine = new SweepLine();

        AVLNode actualEvent = eventStruct.getNextAndDelete();

        //definition of eventStruct and sweep line
        AVLNode actualSweepLineEvent = null;
        SweepLineKey actualSweepLineKey = null;

        EventStructKey actualEventStructKey = null;
                
        while(actualEvent != null) {
            
            actualEventStructKey = (EventStructKey)actualEvent.key;
            
            //if begin event
            if( actualEventStructKey.type == EventStruct.BEGIN ) {
    
                //get actual event from eventStruct
                actualSweepLineEvent = actualEventStructKey.sweepNode;
                actualSweepLineKey = (SweepLineKey)actualSweepLineEvent.key;
            
                //include line in the sweepLine
                sweepLine.insert(actualSweepLineEvent);

                // get lower sweep line node
                AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);

                //a possible cross event means a crossing
                if(lowerSweepLineEvent != null){
                    // Any non-null node from getCrossEvent means an intersection; the node itself
                    // is discarded.
                    AVLNode possibleCrossEvent = getCrossEvent(lowerSweepLineEvent, actualSweepLineEvent);
                    if( possibleCrossEvent != null )
                        return true;
                }
                
                // get upper sweep line node
                AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);
                
                //a possible cross event means a crossing
                if(upperSweepLineEvent != null){
                    AVLNode possibleCrossEvent = getCrossEvent(actualSweepLineEvent, upperSweepLineEvent);
                    if( possibleCrossEvent != null )
                        return true;                    
                }
                
            }
            //if end event
            else if(actualEventStructKey.type == EventStruct.END) {
                
                //get actual event from eventStruct
                actualSweepLineEvent = actualEventStructKey.sweepNode;
                actualSweepLineKey = (SweepLineKey)actualSweepLineEvent.key;
                
                // Neighbours are read before the delete, as in getCrossingsDebug.
                AVLNode lowerSweepLineEvent = sweepLine.getAntecessor(actualSweepLineEvent);
                AVLNode upperSweepLineEvent = sweepLine.getSuccessor(actualSweepLineEvent);

                //remove the completed line
                sweepLine.delete(actualSweepLineEvent);

                //get lowerSweepLineEvent and upperSweepLineEvent
                if(lowerSweepLineEvent != null && upperSweepLineEvent != null){
                    //a possible cross event means a crossing
                    AVLNode possibleCrossEvent = getCrossEvent(lowerSweepLineEvent, upperSweepLineEvent);
                    if( possibleCrossEvent != null )
                        return true;
                }
            } 

            //next event from eventStruct
            actualEvent = eventStruct.getNextAndDelete();   
        }
        // The event queue emptied with no neighbouring pair intersecting.
        return false;

    }

    /**
     * Tests the two segments with the test chosen by prop and returns null when they do not meet.
     * Otherwise it computes the meeting point from line equations and wraps it in an event node
     * together with both sweep nodes, kept in argument order. Vertical segments are detected by an
     * exact zero difference in x, which keeps every slope division below finite.
     */
    public AVLNode getCrossEvent( AVLNode antecessorNode, AVLNode successorNode ) {

        SweepLineKey antecessorKey = (SweepLineKey)antecessorNode.key;
        SweepLineKey successorKey = (SweepLineKey)successorNode.key;

        boolean intersects;
        if( prop )
            intersects = GeomOperations.intersect(antecessorKey.p1,antecessorKey.p2,successorKey.p1,successorKey.p2);
        else 
            intersects = GeomOperations.intersectImprop(antecessorKey.p1,antecessorKey.p2,successorKey.p1,successorKey.p2);

        if( intersects ) {
            //detect cross 
            double x,y;

            //if antecessor is vertical
            if(antecessorKey.p2.getX()-antecessorKey.p1.getX() == 0){
                // x comes from the vertical segment, and y from the other segment's line. For
                // (1,0)-(1,5) against (0,0)-(2,4), the slope is 2, so y=2*(1-0)+0=2 and the point
                // is (1,2).
                x = antecessorKey.p1.getX();
                // both vertical (improper mode): the lowest point they share
                if(successorKey.p2.getX()-successorKey.p1.getX() == 0)
                    y = Math.max(Math.min(antecessorKey.p1.getY(), antecessorKey.p2.getY()), Math.min(successorKey.p1.getY(), successorKey.p2.getY()));
                else
                    y = (((successorKey.p2.getY()-successorKey.p1.getY())/(successorKey.p2.getX()-successorKey.p1.getX()))*(x-successorKey.p1.getX()))+successorKey.p1.getY();
            }
            //if successor is vertical
            else if(successorKey.p2.getX()-successorKey.p1.getX() == 0){
                // Mirror case: x comes from the vertical successor, and y from the antecessor's
                // line.
                x = successorKey.p1.getX();
                y = (((antecessorKey.p2.getY()-antecessorKey.p1.getY())/(antecessorKey.p2.getX()-antecessorKey.p1.getX()))*(x-antecessorKey.p1.getX()))+antecessorKey.p1.getY();			
            }
            else {
                double m1 = (antecessorKey.p2.getY()-antecessorKey.p1.getY())/(antecessorKey.p2.getX()-antecessorKey.p1.getX());
                double m2 = (successorKey.p2.getY()-successorKey.p1.getY())/(successorKey.p2.getX()-successorKey.p1.getX());

                // Intersection of the two supporting lines: m1(x-x1)+y1 = m2(x-x3)+y3, solved for
                // x. Example: (0,0)-(2,2) gives m1=1 and (0,2)-(2,0) gives m2=-1, so
                // x=(0-0+2-0)/2=1 and y=1. Segments on one line (equal slopes, improper mode) take
                // the leftmost point they share.
                if(m1 == m2)
                    x = Math.max(Math.min(antecessorKey.p1.getX(), antecessorKey.p2.getX()), Math.min(successorKey.p1.getX(), successorKey.p2.getX()));
                else
                    x = (m1*antecessorKey.p1.getX()-m2*successorKey.p1.getX()+successorKey.p1.getY()-antecessorKey.p1.getY())/(m1-m2);
                // y is evaluated on the successor's line. The two lines agree at x, except in the
                // equal-slope case, where x was taken from the overlap.
                y = (m2*x)-(m2*successorKey.p1.getX())+successorKey.p1.getY();
            }
            
            //truncate to four decimal places for improper crossings
            if(!prop){
                // Truncates toward zero, not rounding. 1.23456 becomes 12345.6, then 12345, then
                // 1.2345, and -1.23456 becomes -1.2345.
                x = ((long)(x*10000))/10000.0  ;
                y = ((long)(y*10000))/10000.0  ;
            }
            
            Point2D pNew = new Point2D.Double(x, y);

            //create and return the new eventStruct node
            return eventStruct.createEventStructNode(pNew,antecessorNode, successorNode);
        }
        //returns null
        return null;
    }

}
