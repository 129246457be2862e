package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLTerminatedTree;
import br.com.r4j.commons.util.INodeMap;
import br.com.r4j.commons.util.Resolutor;
import br.com.r4j.math.geom.TwoPolygonsEventStruct.EventCrossKey;
import br.com.r4j.math.geom.TwoPolygonsEventStruct.EventStructKey;
import br.com.r4j.math.geom.TwoPolygonsSweepLine.SweepLineElement;

import java.awt.geom.Point2D;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class generates the answer to the two polygons problem. It builds the
 * vertice and edges. It can create the union and interception vertice graphs
 * too.
 */
public class TwoPolygonsOutputGenerator extends AVLTerminatedTree {
    
    //************************************************************************
    //  CONSTANTS                                                            *
    //************************************************************************
    
    /** This will show the cross points as points */
    public static final int     CROSS_POINTS     = 0; 
    /** This will show the poligon union */
    public static final int     UNION            = 1;
    /** This will show the poligon intersection */
    public static final int     INTERSECTION     = 2;
    
    //************************************************************************
    //  ATTRIBUTES                                                           *
    //************************************************************************
    
    /** The type of answer to the two polygons problem that will be calculated.
     * It can be the value CROSS_POINTS, UNION or INTERSECTION. */
    private int                     selectedType = CROSS_POINTS;

    /** The last key event */
    private EventStructKey      lastEventKey = null;
    /** The last sweep node element. */
    private SweepLineElement      lastSweepNodeElement = null;
    
    //************************************************************************
    //  CLASSES                                                              *
    //************************************************************************

    /** Represents a vertice inside the output list */
    public static class Vertex     {

        /** The x,y point */
        Point2D      ptVertex = null;
        /** Initial node in the list */
        Vertex       vBegin = null;
        /** The next vertice in this polygon */
        Vertex       next = null;
        /** The previous vertice in this polygon */
        Vertex       previous = null;
        
        /** Constructor */
        public Vertex(Point2D pEvt)
        {
            ptVertex = pEvt;
        }

        /** As string */
        public String toString() {
            String  ret = "ptVertex:("+ptVertex.getX()+", "+ptVertex.getY()+")";
            
            if (previous!=null)
                ret += " previous.ptVertex:("+previous.ptVertex.getX()+", "+previous.ptVertex.getY()+")";
            if (next!=null)
                ret += " next.ptVertex:("+next.ptVertex.getX()+", "+next.ptVertex.getY()+")";
            
            return ret;
        }
    }

    
// ************************************************************************
// S U B  C L A S S E S                                                    *
// ************************************************************************

    /** Compares 2 vertices in this ADT by their points, using
     * GeomOperations.compareByY. */
    public static class OutputComparator implements Comparator {
        /** Compares 2 vertices by their points, using
         * GeomOperations.compareByY. */
        public int compare(Object o1, Object o2) {
            Vertex  key1 = (Vertex)o1;
            Vertex  key2 = (Vertex)o2;
            
            return GeomOperations.compareByY(key1.ptVertex, key2.ptVertex);
        }
    }

    /** Conflict resolver for the output tree. It never removes any of the
     * conflicting entries. */
    public static class OutputResolutor implements Resolutor
    {
        
        /** Constructor that has no work to do */
        public OutputResolutor()
        {
            // Empty
        }

        /** Used to resolve conflict using the Node wrapper. Just a stub that
         * always returns 0. */
         public int resolve(INodeMap nodeOne, INodeMap nodeTwo)
         {
             return 0;
         }
         
         /** Used to resolve conflict using the keys inside the nodes. Just a
          * stub that always returns 0. */
         public int resolveKeys(
             Object keyOne, 
             Object keyTwo)
         {
             return 0;
         }
    }
     
    //************************************************************************
    // CONSTRUCTORS
    //************************************************************************
    
    /** Inits this class to the given type of answer
     * @param type The type of answer that will be calculated and 
     * generated by this class, that can be the value CROSS_POINTS, UNION or
     * INTERSECTION
     */
    public TwoPolygonsOutputGenerator(int type)
    {
        // The comparator keys the tree by vertex point via compareByY, and the resolver returns 0
        // for every conflict, so all ordering comes from the point comparison.
        super(  new OutputComparator(), 
                new OutputResolutor());
        selectedType = type;
    }
    
    //************************************************************************
    // METHODS                                                               
    //************************************************************************
    
    /** Execute an operation of the process regarding the output generation
     * @param actualEvent The event that was found to be processed right now.
     */
    public void stepOutput(AVLNode actualEvent)
    {
        // Every branch below reads actualEvent.key as an EventStructKey; cross events (type 2)
        // must also be EventCrossKey instances, since that branch casts to it.
        EventStructKey actualEventKey = (EventStructKey)actualEvent.key;
        
        
        // Type codes used here: 4 is a begin event, 1 an end event, 2 a cross event. Any other
        // code is ignored in every mode.
        if (this.selectedType == CROSS_POINTS)
        {
            // Cross event
            if (actualEventKey.type == TwoPolygonsEventStruct.CROSS)
            {
                // Generate a dot for each intersection: yehh totally easy...
                // It should generate a validator tree though, to avoid case of
                // horizontal lines, for example.
                this.put(new Vertex(actualEventKey.pEvt), null);
            }
        }
        else if (this.selectedType == UNION)
        {
            // Begin event
            if (actualEventKey.type == TwoPolygonsEventStruct.BEGIN)
            {
                // The Sweep Line node where this element is inserted.
                SweepLineElement        actualSweepNodeElement = null;
                
                //
                // PRECONDITIONS
                //
                // Get the sweep node where this event happened.
                actualSweepNodeElement = (SweepLineElement)actualEventKey.sweepNode.element;
                
                //
                // PROCESSING
                //
                if ((lastEventKey != null) && lastEventKey.pEvt.equals(actualEventKey.pEvt))
                {
                    // This repeats the enclosing test, so it always holds here; the branch is
                    // entered only when the previous recorded event sits at the same point.
                    if ((lastEventKey != null) && lastEventKey.pEvt.equals(actualEventKey.pEvt))
                    {
                        // Only begin events reach this point, so the test is true only if the last
                        // recorded event was also a begin. An end event recorded at the same point
                        // takes the else branch.
                        if (actualEventKey.type == lastEventKey.type)
                        {
                            // Pay attention to the owners, since one can be 
                            // equal to BEGIN.
                            int actualLeftOwner = ((TwoPolygonsRegionsMarkersTerminatorFactory.Element)actualEventKey.sweepNode.getLeftTerminator().element).getOwner();
                            int owner           = ((SweepLineElement)actualEventKey.sweepNode.element).getOwner();
                            // Owners are polygon ids 1 and 2, so notOwner is the other polygon. An
                            // owner outside 1 and 2 maps to 1.
                            int notOwner        = (owner == 1) ? 2 : 1;
                            
                            // Region 0 is outside both polygons and owner means inside this
                            // polygon alone; only then does the collinear begin share the last
                            // vertex instead of opening a new one.
                            if ((actualLeftOwner == 0)
                                || (actualLeftOwner == owner))
                            {
                                // O segmento de reta eh o ultimo processado... 
                                // estamos processando agora um segmento de reta 
                                // colinear e acima do ultimo. Logo, podemos 
                                // jogar fora o nosso proprio vertice
                                // atual, e colocar a sweep node nodeMap apontando 
                                // para o vertice set acima.
                                boolean lastLeftUpperChain = ((SweepLineElement)lastEventKey.sweepNode.element).getUpperChain();
                                
                                // Fix entries
                                actualSweepNodeElement.setVertex(
                                    lastSweepNodeElement.getVertex());
                                // If the last guy is at the upper chain, the 
                                // current one is NOT at the upper chain.
                                actualSweepNodeElement.setUpperChain(
                                    !lastLeftUpperChain);
                            }
                        }
                        else
                        {
                            // This event will be swapped, and will be current
                            // in the NEXT turn. So, we will start fixing the 
                            // sweep element in this event and then sweep ahead
                            // (see the step for BEGIN in SweepNode to check how
                            // to understand this).

                            // So, the current vertice will use the last vertice,
                            // displacing the link in the list.
                            actualSweepNodeElement.setVertex(
                                lastSweepNodeElement.getVertex());
                            // The upper chain here works in the same way
                            actualSweepNodeElement.setUpperChain(
                                lastSweepNodeElement.getUpperChain());
                        }
                    }
                }
                else
                {
                    //
                    // Left segment will tell me if I should imediatelly close 
                    // this polygon (case of leaf) or I should reuse the
                    // left previous one (already closed the last time) or jus
                    // close this one (case of non avail and no leaf) or reuse 
                    // the one previously closed (case of non avail and leaf).
                    //
                    int actualLeftOwner = ((TwoPolygonsRegionsMarkersTerminatorFactory.Element)actualEventKey.sweepNode.getLeftTerminator().element).getOwner();
                    
                    // With region 0 on the left, this begin opens a new output polygon. Any other
                    // region value matching neither test leaves the sweep element without a
                    // vertex.
                    if (actualLeftOwner == 0)
                    {
                        // Leaf segment is a BEGIN or END...

                        // Create vertice both first and last
                        // (cannot be null, or Generic Collection will complain)
                        Vertex vNewEntry = new Vertex(actualEventKey.pEvt);
                        // A vertex whose vBegin is itself marks the start of a chain; getAnswer
                        // relies on this to tell chain heads apart and to remove them from the
                        // tree.
                        vNewEntry.vBegin = vNewEntry;
                        
                        // Put the new vertice (we are sure it is not there, 
                        // right?)
                        this.put(vNewEntry, null);
                        
                        // Fix entries
                        actualSweepNodeElement.setVertex(vNewEntry);
                        // Irrelevante
                        actualSweepNodeElement.setUpperChain(false);
                        
                        // Last entries
                        lastSweepNodeElement = actualSweepNodeElement;
                        // Only begins that open a chain update the last-event state, so the
                        // same-point test compares against the latest vertex-creating event.
                        lastEventKey = actualEventKey;
                    }
                    else if (actualLeftOwner == ((SweepLineElement)actualEventKey.sweepNode.element).getOwner())
                    {
                        // The left segment belongs to the same polygon that 
                        // the current entry belongs. 

                        // Create vertice both first and last
                        // (cannot be null, or Generic Collection will complain)
                        Vertex vNewEntry = new Vertex(actualEventKey.pEvt);
                        // This branch differs from the one above only in starting the chain on the
                        // upper side (true instead of false).
                        vNewEntry.vBegin = vNewEntry;
                        
                        // Put the new vertice (we are sure it is not there, 
                        // right?)
                        this.put(vNewEntry, null);
                        
                        // Fix entries
                        actualSweepNodeElement.setVertex(vNewEntry);
                        // Irrelevante
                        actualSweepNodeElement.setUpperChain(true);
                        
                        // Last entries
                        lastSweepNodeElement = actualSweepNodeElement;
                        lastEventKey = actualEventKey;
                    }
                }
                
            }
            // End event
            else if (actualEventKey.type == TwoPolygonsEventStruct.END)
            {
                // The Sweep Line node where this event happened.
                SweepLineElement        actualSweepNodeElement = null;
                
                //
                // PRECONDITIONS
                //
                // Get the sweep node where this event happened.
                actualSweepNodeElement = (SweepLineElement)actualEventKey.sweepNode.element;
                
                //
                // PROCESSING
                //
                if ((lastEventKey != null) && lastEventKey.pEvt.equals(actualEventKey.pEvt))
                {
                    // The connecting vertice is always the top chain one
                    if (actualSweepNodeElement.getUpperChain())
                    {
                        // Update the vertice normally
                        lastSweepNodeElement.getVertex().next = actualSweepNodeElement.getVertex();
                        // Events at the same point join the two chains. The upper-chain element's
                        // vertex goes after the last one, otherwise before it, so the list keeps
                        // one consistent direction around the polygon.
                        actualSweepNodeElement.getVertex().previous = lastSweepNodeElement.getVertex();
                    }
                    else
                    {
                        // Update the vertice normally
                        lastSweepNodeElement.getVertex().previous = actualSweepNodeElement.getVertex();
                        // Mirror of the upper-chain case: here the last vertex follows the current
                        // one.
                        actualSweepNodeElement.getVertex().next = lastSweepNodeElement.getVertex();
                    }
                }
                else if (actualSweepNodeElement.getVertex() != null)
                {
                    // Create a new vertice
                    Vertex  vNewEntry = new Vertex(actualEventKey.pEvt);
                    
                    // Link to the first one of the current list.
                    vNewEntry.vBegin = actualSweepNodeElement.getVertex().vBegin;
                    
                    // Upper-chain vertices grow toward previous and lower-chain ones toward next.
                    // This keeps both ends of a chain apart until an end or cross event closes the
                    // loop.
                    if (actualSweepNodeElement.getUpperChain())
                    {
                        actualSweepNodeElement.getVertex().previous = vNewEntry;
                        vNewEntry.next = actualSweepNodeElement.getVertex();
                    }
                    else
                    {
                        // Lower chain: the new vertex is appended after the current tail.
                        actualSweepNodeElement.getVertex().next = vNewEntry;
                        vNewEntry.previous = actualSweepNodeElement.getVertex();
                    }                
                    
                    // Fix entries
                    actualSweepNodeElement.setVertex(vNewEntry);

                    // Recording this end lets a following event at the same point close the chain
                    // with the code above.
                    lastSweepNodeElement = actualSweepNodeElement;
                    lastEventKey = actualEventKey;
                    
                } 
                
                
            }
            // Cross event
            else if (actualEventKey.type == TwoPolygonsEventStruct.CROSS)
            {
                // There are three cases here:
                // 1. :) Both intersected boys have vertices at their respective 
                // owner sweep nodes
                //    Solution: link them and erase both, without touching
                //    their vBegins.
                // 2. :) Just one sweep node has vertice, and the other doesnt
                //    Solution: just make that vertices being the current value
                //    of the node without a vertice (that's like they are 
                //    reusing the vertice). 
                // 3. :) No sweep node has vertices.
                //    Solution: just create one single vertice, that is also
                //    initial and final, and link both sweep nodes to 
                //    that new.

                SweepLineElement lowerElement = (SweepLineElement)((EventCrossKey)actualEvent.key).antecessorNode.element;                
                // antecessorNode is the lower segment at the crossing and successorNode the upper
                // one.
                SweepLineElement upperElement = (SweepLineElement)((EventCrossKey)actualEvent.key).successorNode.element;                
                
                // vNew is used only when at least one side already holds a vertex. The no-vertex
                // case builds its own head vertex, which is the one put into the tree.
                Vertex  vNew = new Vertex(actualEventKey.pEvt);
                
                if (lowerElement.getVertex() != null)
                {
                    if (upperElement.getVertex() != null)
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() != null
                        //   antecessorNode.element.getVertex() != null
                        //
                        vNew.vBegin = lowerElement.getVertex().vBegin;
                        // Both chains end here, so the loop closes through the crossing point:
                        // upper vertex, then vNew, then lower vertex. The lower chain's vBegin is
                        // kept.
                        vNew.next = lowerElement.getVertex();
                        vNew.previous = upperElement.getVertex();
                        upperElement.getVertex().next = vNew;
                        lowerElement.getVertex().previous = vNew;
                        
                        // Clearing both elements means later events on these segments start fresh
                        // chains or take one over through the cases below.
                        upperElement.setVertex(null);
                        lowerElement.setVertex(null);
                    }
                    else
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() == null
                        //   antecessorNode.element.getVertex() != null
                        //
                        vNew.vBegin = lowerElement.getVertex().vBegin;
                        // The new vertex is linked on the same side that side's chain grows, then
                        // handed to the other segment, so the chain continues along it after the
                        // crossing.
                        if (lowerElement.getUpperChain())
                        {
                            vNew.next = lowerElement.getVertex();
                            lowerElement.getVertex().previous = vNew;
                        }
                        else
                        {
                            vNew.previous = lowerElement.getVertex();
                            lowerElement.getVertex().next = vNew;
                        }
                        
                        // Inherit upper chainage, just in case
                        upperElement.setVertex(vNew);
                        // The taking segment also inherits the chain side, so later events extend
                        // in the same direction.
                        upperElement.setUpperChain(lowerElement.getUpperChain());
                        lowerElement.setVertex(null);
                    }
                }
                else
                {
                    if (upperElement.getVertex() != null)
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() != null
                        //   antecessorNode.element.getVertex() == null
                        //
                        vNew.vBegin = upperElement.getVertex().vBegin;
                        // Mirror of the lower-only case, with the roles of the two segments
                        // swapped.
                        if (upperElement.getUpperChain())
                        {
                            vNew.next = upperElement.getVertex();
                            upperElement.getVertex().previous = vNew;
                        }
                        else
                        {
                            vNew.previous = upperElement.getVertex();
                            upperElement.getVertex().next = vNew;
                        }
                        
                        // Inherit upper chainage, just in case
                        lowerElement.setVertex(vNew);
                        lowerElement.setUpperChain(upperElement.getUpperChain());
                        upperElement.setVertex(null);
                    }
                    else
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() == null
                        //   antecessorNode.element.getVertex() == null
                        //
                        
                        // Create vertice both first and last
                        // (cannot be null, or Generic Collection will complain)
                        Vertex vNewEntry = new Vertex(actualEventKey.pEvt);
                        // With no chain on either side the crossing starts a new polygon. It is
                        // the only vertex created here that goes into the output tree.
                        vNewEntry.vBegin = vNewEntry;
                        
                        // Put the new vertice (we are sure it is not there, 
                        // right?)
                        this.put(vNewEntry, null);

                        // Upper chain will always be true here.
                        upperElement.setVertex(vNewEntry);
                        // In union mode the upper segment takes the upper chain and the lower one
                        // the lower chain. Intersection mode assigns them the other way round.
                        upperElement.setUpperChain(true);
                        
                        // Lower chain will always be false here.
                        lowerElement.setVertex(vNewEntry);
                        lowerElement.setUpperChain(false);
                    }                    
                }
                
            }
        }
        else if (this.selectedType == INTERSECTION)
        {
            // Begin event
            if (actualEventKey.type == TwoPolygonsEventStruct.BEGIN)
            {
                // The Sweep Line node where this event happened.
                SweepLineElement        actualSweepNodeElement = null;
                
                //
                // PRECONDITIONS
                //
                // Get the sweep node where this event happened.
                actualSweepNodeElement = (SweepLineElement)actualEventKey.sweepNode.element;
                
                //
                // PROCESSING
                //
                if ((lastEventKey != null) && lastEventKey.pEvt.equals(actualEventKey.pEvt))
                {
                    // This repeats the enclosing test, so it always holds here.
                    if ((lastEventKey != null) && lastEventKey.pEvt.equals(actualEventKey.pEvt))
                    {
                        // True only if the last recorded event was also a begin at this point.
                        if (actualEventKey.type == lastEventKey.type)
                        {
                            // Pay attention to the owners, since one of them
                            // can be equal to BEGIN.
                            int actualLeftOwner = ((TwoPolygonsRegionsMarkersTerminatorFactory.Element)actualEventKey.sweepNode.getLeftTerminator().element).getOwner();
                            int owner           = ((SweepLineElement)actualEventKey.sweepNode.element).getOwner();
                            int notOwner        = (owner == 1) ? 2 : 1;
                            
                            // In intersection mode a collinear begin shares the last vertex when
                            // the left region is inside both polygons (owner + notOwner, which is
                            // 3) or inside the other polygon alone.
                            if ((actualLeftOwner == owner + notOwner)
                               || (actualLeftOwner == notOwner))
                            {
                                // O segmento de reta eh o ultimo processado... 
                                // estamos processando agora um segmento de reta 
                                // colinear e acima do ultimo. Logo, podemos 
                                // jogar fora o nosso proprio vertice
                                // atual, e colocar a sweep node nodeMap apontando 
                                // para o vertice set acima.
                                boolean lastLeftUpperChain = ((SweepLineElement)lastEventKey.sweepNode.element).getUpperChain();
                                
                                // Fix entries
                                actualSweepNodeElement.setVertex(
                                    lastSweepNodeElement.getVertex());
                                // If the last guy is at the upper chain, the 
                                // current one is NOT at the upper chain.
                                actualSweepNodeElement.setUpperChain(
                                    !lastLeftUpperChain);
                            }
                        }
                        else
                        {
                            // This event will be swapped, and will be current
                            // in the NEXT turn. So, we will start fixing the 
                            // sweep element in this event and then sweep ahead
                            // (see the step for BEGIN in SweepNode to check how
                            // to understand this).

                            // So, the current vertice will use the last vertice,
                            // displacing the link in the list.
                            actualSweepNodeElement.setVertex(
                                lastSweepNodeElement.getVertex());
                            // The upper chain here works in the same way
                            actualSweepNodeElement.setUpperChain(
                                lastSweepNodeElement.getUpperChain());
                        }
                    }
                }
                else
                {
                    // Pay attention to the owners, since one of them
                    // can be equal to BEGIN.
                    int actualLeftOwner = ((TwoPolygonsRegionsMarkersTerminatorFactory.Element)actualEventKey.sweepNode.getLeftTerminator().element).getOwner();
                    // owner + notOwner is always 3, the marker for "inside both" set by the
                    // terminator factory.
                    int owner           = ((SweepLineElement)actualEventKey.sweepNode.element).getOwner();
                    int notOwner        = (owner == 1) ? 2 : 1;

                    // On intersection, it does not matter if we are in the
                    // beggining. If we are totally inside the other polygon,
                    // it should be the fact.
                    if (actualLeftOwner == notOwner)
                    {
                        // Leaf segment is a BEGIN or END...

                        // Create vertice both first and last
                        // (cannot be null, or Generic Collection will complain)
                        Vertex vNewEntry = new Vertex(actualEventKey.pEvt);
                        vNewEntry.vBegin = vNewEntry;
                        
                        // Put the new vertice (we are sure it is not there, 
                        // right?)
                        this.put(vNewEntry, null);
                        
                        // Fix entries
                        actualSweepNodeElement.setVertex(vNewEntry);
                        // Irrelevante
                        actualSweepNodeElement.setUpperChain(false);
                        
                        // Last entries
                        lastSweepNodeElement = actualSweepNodeElement;
                        // Only chain-opening begins record the last state, as in union mode.
                        lastEventKey = actualEventKey;
                    }
                    else if (actualLeftOwner == owner + notOwner)
                    {
                        // The left segment belongs to both polygons. Remember non
                        // avail will represent BEGIN or END here (except because
                        // on region == none).

                        // Create vertice both first and last
                        // (cannot be null, or Generic Collection will complain)
                        Vertex vNewEntry = new Vertex(actualEventKey.pEvt);
                        // Region 3 on the left: this begin opens a chain on the upper side.
                        vNewEntry.vBegin = vNewEntry;
                        
                        // Put the new vertice (we are sure it is not there, 
                        // right?)
                        this.put(vNewEntry, null);
                        
                        // Fix entries
                        actualSweepNodeElement.setVertex(vNewEntry);
                        // Irrelevante
                        actualSweepNodeElement.setUpperChain(true);
                        
                        // Last entries
                        lastSweepNodeElement = actualSweepNodeElement;
                        lastEventKey = actualEventKey;
                    }
                }
                
            }
            // End event
            else if (actualEventKey.type == TwoPolygonsEventStruct.END)
            {
                // The Sweep Line node where this event happened.
                SweepLineElement        actualSweepNodeElement = null;
                
                //
                // PRECONDITIONS
                //
                // Get the sweep node where this event happened.
                actualSweepNodeElement = (SweepLineElement)actualEventKey.sweepNode.element;
                
                //
                // PROCESSING
                //
                if ((lastEventKey != null) 
                    && lastEventKey.pEvt.equals(actualEventKey.pEvt)
                    && ((SweepLineElement)lastEventKey.sweepNode.element).getOwner() 
                    == ((SweepLineElement)actualEventKey.sweepNode.element).getOwner())
                {
                    // The connecting vertice is always the top chain one
                    if (actualSweepNodeElement.getUpperChain())
                    {
                        // Update the vertice normally
                        lastSweepNodeElement.getVertex().next = actualSweepNodeElement.getVertex();
                        // Same direction rule as in union: the upper-chain vertex follows the last
                        // one.
                        actualSweepNodeElement.getVertex().previous = lastSweepNodeElement.getVertex();
                    }
                    else
                    {
                        // Update the vertice normally
                        lastSweepNodeElement.getVertex().previous = actualSweepNodeElement.getVertex();
                        // Lower chain: the last vertex follows the current one.
                        actualSweepNodeElement.getVertex().next = lastSweepNodeElement.getVertex();
                    }
                    
                    // Drop the last event reference, to be sure we will not
                    // use the last guy anymore.
                    lastEventKey = null;
                }
                else if (actualSweepNodeElement.getVertex() != null)
                {
                    // Create a new vertice
                    Vertex  vNewEntry = new Vertex(actualEventKey.pEvt);
                    
                    // Link to the first one of the current list.
                    vNewEntry.vBegin = actualSweepNodeElement.getVertex().vBegin;
                    
                    // Upper chains grow toward previous, lower chains toward next.
                    if (actualSweepNodeElement.getUpperChain())
                    {
                        actualSweepNodeElement.getVertex().previous = vNewEntry;
                        vNewEntry.next = actualSweepNodeElement.getVertex();
                    }
                    else
                    {
                        actualSweepNodeElement.getVertex().next = vNewEntry;
                        vNewEntry.previous = actualSweepNodeElement.getVertex();
                    }                
                    
                    // Fix entries
                    actualSweepNodeElement.setVertex(vNewEntry);

                    // Recording this end lets a matching end at the same point close the loop.
                    lastSweepNodeElement = actualSweepNodeElement;
                    lastEventKey = actualEventKey;
                    
                } 
                
            }
            // Cross event
            else if (actualEventKey.type == TwoPolygonsEventStruct.CROSS)
            {
                // There are three cases here:
                // 1. :) Both intersected boys have vertices at their respective 
                // owner sweep nodes
                //    Solution: link them and erase both, without touching
                //    their vBegins.
                // 2. :) Just one sweep node has vertice, and the other doesnt
                //    Solution: just make that vertices being the current value
                //    of the node without a vertice (that's like they are 
                //    reusing the vertice). 
                // 3. :) No sweep node has vertices.
                //    Solution: just create one single vertice, that is also
                //    initial and final, and link both sweep nodes to 
                //    that new.

                SweepLineElement lowerElement = (SweepLineElement)((EventCrossKey)actualEvent.key).antecessorNode.element;                
                SweepLineElement upperElement = (SweepLineElement)((EventCrossKey)actualEvent.key).successorNode.element;                
                
                Vertex  vNew = new Vertex(actualEventKey.pEvt);
                
                if (lowerElement.getVertex() != null)
                {
                    if (upperElement.getVertex() != null)
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() != null
                        //   antecessorNode.element.getVertex() != null
                        //
                        vNew.vBegin = lowerElement.getVertex().vBegin;
                        // Here the loop runs lower, then vNew, then upper. This is the reverse of
                        // union mode, consistent with the swapped chain sides given by
                        // intersection begins.
                        vNew.next = upperElement.getVertex();
                        vNew.previous = lowerElement.getVertex();
                        lowerElement.getVertex().next = vNew;
                        upperElement.getVertex().previous = vNew;
                        
                        upperElement.setVertex(null);
                        lowerElement.setVertex(null);
                    }
                    else
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() == null
                        //   antecessorNode.element.getVertex() != null
                        //
                        vNew.vBegin = lowerElement.getVertex().vBegin;
                        // Same take-over rule as in union mode.
                        if (lowerElement.getUpperChain())
                        {
                            vNew.next = lowerElement.getVertex();
                            lowerElement.getVertex().previous = vNew;
                        }
                        else
                        {
                            vNew.previous = lowerElement.getVertex();
                            lowerElement.getVertex().next = vNew;
                        }
                        
                        // Inherit upper chainage, just in case
                        upperElement.setVertex(vNew);
                        upperElement.setUpperChain(lowerElement.getUpperChain());
                        lowerElement.setVertex(null);
                    }
                }
                else
                {
                    if (upperElement.getVertex() != null)
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() != null
                        //   antecessorNode.element.getVertex() == null
                        //
                        vNew.vBegin = upperElement.getVertex().vBegin;
                        // Mirror of the lower-only case.
                        if (upperElement.getUpperChain())
                        {
                            vNew.next = upperElement.getVertex();
                            upperElement.getVertex().previous = vNew;
                        }
                        else
                        {
                            vNew.previous = upperElement.getVertex();
                            upperElement.getVertex().next = vNew;
                        }
                        
                        // Inherit upper chainage, just in case
                        lowerElement.setVertex(vNew);
                        lowerElement.setUpperChain(upperElement.getUpperChain());
                        upperElement.setVertex(null);
                    }
                    else
                    {
                        //
                        // PRECONDITIONS:
                        //   successorNode.element.getVertex() == null
                        //   antecessorNode.element.getVertex() == null
                        //
                        
                        // Create vertice both first and last
                        // (cannot be null, or Generic Collection will complain)
                        Vertex vNewEntry = new Vertex(actualEventKey.pEvt);
                        vNewEntry.vBegin = vNewEntry;
                        
                        // Put the new vertice (we are sure it is not there, 
                        // right?)
                        this.put(vNewEntry, null);

                        // Upper element is not in the upper chain here.
                        upperElement.setVertex(vNewEntry);
                        // The upper segment is not on the upper chain here, the reverse of union
                        // mode.
                        upperElement.setUpperChain(false);
                        
                        // Lower element is in the upper chain here.
                        lowerElement.setVertex(vNewEntry);
                        lowerElement.setUpperChain(true);
                    }                    
                }
            }
        }
    }
    
    /** Once the execution is over, this method will extract the result from 
     * this object.
     */
    public Object getAnswer()
    {
        if (this.selectedType == CROSS_POINTS)
        {
            List listRetVal = new LinkedList();
            
            // In cross-point mode each node is one point. Removing from the left returns them
            // sorted by compareByY, and an empty tree gives an empty list.
            AVLNode nodeTmp = this.getLeftMostNodeAndRemoveIt();
            
            while (nodeTmp != null)
            {
                // Collect every cross point into the list.
                listRetVal.add(((Vertex)nodeTmp.key).ptVertex);
                nodeTmp = this.getLeftMostNodeAndRemoveIt();
            }
            
            return listRetVal;

        }
        else if ((this.selectedType == UNION) || (this.selectedType == INTERSECTION))
        {
            List listPolygon = null;
            List listRetVal = new LinkedList();
            
            AVLNode nodeTmp = this.getLeftMostNodeAndRemoveIt();
            Vertex  vertexFirst = null,
                    vertexIt = null;
            
            // Each remaining node is a chain head. The walk follows next until it comes back to
            // the head, so every loop must be closed or the loop never ends (or throws on a null
            // next).
            while (nodeTmp != null)
            {
                listPolygon = new LinkedList();
                // Allright, collect all vertices from this polygon into an
                // array and return it. Later on we will do this to all 
                // polygons
                vertexFirst = (Vertex)nodeTmp.key;
                listPolygon.add(vertexFirst.ptVertex);
                
                vertexIt = vertexFirst.next;
                while (vertexIt != vertexFirst)
                {
                    listPolygon.add(vertexIt.ptVertex);
                    
                    // If you found an initial point of another polygon inside
                    // you, take that guy out of the tree.
                    if (vertexIt == vertexIt.vBegin)
                        this.remove(vertexIt);
                    vertexIt = vertexIt.next;
                }

                listRetVal.add(listPolygon);
                
                nodeTmp = this.getLeftMostNodeAndRemoveIt();
            }
            
            return listRetVal;

        }
        else if (this.selectedType == 1002)
        {
            List listRetVal = new LinkedList();
            List listPolygon = null;
            
            AVLNode nodeTmp = this.getLeftMostNodeAndRemoveIt();
            Vertex  vertexFirst = null,
                    vertexIt = null;
            
            while (nodeTmp != null)
            {
                listPolygon = new LinkedList();
                // Allright, collect all vertices from this polygon into an
                // array and return it. Later on we will do this to all 
                // polygons
                vertexFirst = (Vertex)nodeTmp.key;
                listPolygon.add(vertexFirst.ptVertex);
                
                vertexIt = vertexFirst.next;
                while (vertexIt != vertexFirst)
                {
                    listPolygon.add(vertexIt.ptVertex);
                    
                    // If you found an initial point of another polygon inside
                    // you, take that guy out of the tree.
                    if (vertexIt == vertexIt.vBegin)
                        this.remove(vertexIt);
                    vertexIt = vertexIt.next;
                }

                listRetVal.add(listPolygon);
                
                nodeTmp = this.getLeftMostNodeAndRemoveIt();
            }
            
            return listRetVal;
        }
        
        // Any unknown type returns null.
        return null;
    }
    
    //************************************************************************
    // DEBUG OPERATIONS
    //************************************************************************

    public void debugTerminators()
    {
        System.out.println("\noutPutGenerator.debugTerminators");
        // Only the leftmost child of head is printed. A terminator there means the tree is empty.
        // Both walks stop on null, so open chains are shown too.
        if ((head.left != null) && !(head.left instanceof AVLTerminatedTree.Terminator))
        {
            AVLNode thisNode = head.left;

            Vertex  firstVertex = (Vertex)thisNode.key,
                    vIt = firstVertex.next;
            
            System.out.print(" next: | firstVertex.ptVertex:"+firstVertex.ptVertex.getX()+", "+firstVertex.ptVertex.getY()+")");
            while ((vIt != null) && (vIt != firstVertex))
            {
                System.out.print(" | vIt.ptVertex:"+vIt.ptVertex.getX()+", "+vIt.ptVertex.getY()+")");
                vIt = vIt.next;
            }
            System.out.println("");
            if (vIt != null)
            {
                System.out.println("vIt != null");
                if (vIt != vIt.vBegin)
                    System.out.println("vIt != vIt.vBegin");
                if (vIt != firstVertex)
                    System.out.println("vIt != firstVertex");
            }
            else
                System.out.println("vIt == null");
                
            vIt = firstVertex.previous;
            
            System.out.print(" previous: | firstVertex.ptVertex:"+firstVertex.ptVertex.getX()+", "+firstVertex.ptVertex.getY()+")");
            while ((vIt != null) && (vIt != firstVertex))
            {
                System.out.print(" | vIt.ptVertex:"+vIt.ptVertex.getX()+", "+vIt.ptVertex.getY()+")");
                vIt = vIt.previous;
            }
            System.out.println("");
            if (vIt != null)
            {
                System.out.println("vIt != null");
                if (vIt != vIt.vBegin)
                    System.out.println("vIt != vIt.vBegin");
                if (vIt != firstVertex)
                    System.out.println("vIt != firstVertex");
            }
            else
                System.out.println("vIt == null");
        }
    }
}
