package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLRightTerminatedTree;
import br.com.r4j.commons.util.AVLTerminatedTree;
import br.com.r4j.math.geom.TwoPolygonsEventStruct.EventCrossKey;
import br.com.r4j.math.geom.TwoPolygonsEventStruct.EventStructKey;

/** This factory creates the terminators of the sweep line, each one holding
 * the owner of the region at its position: 0 for none, 1 or 2 for a single
 * polygon, 3 for both.
 */
public class TwoPolygonsRegionsMarkersTerminatorFactory extends AVLRightTerminatedTree.TerminatorFactory
{
    
    //************************************************************************
    // CLASSES
    //************************************************************************
    
    /** The element representing the terminator this node is. 
     */
    public static class Element 
    {
        /** The owner of the region marked by this terminator. */
        private int         owner;
        
        /** Costructor to create a terminator for the given owner. */
        public Element(
            int     ownerNew)
        {
            owner = ownerNew;
        }
        
        /** Return the owner of this element */
        public int getOwner()
        {
            return owner;
        }
        
        /** Defines the owner of this element */
        public void setOwner(
            int   newOwner)
        {
            owner = newOwner;
        }
    }

    //************************************************************************
    //  CONSTRUCTORS
    //************************************************************************
    
    /** Creates the factory. */
    public TwoPolygonsRegionsMarkersTerminatorFactory()
    {
    }

    //************************************************************************
    //  METHODS
    //************************************************************************

    /** To be used by the AVL tree to create a terminator for the given node.
     * The region value of the new terminator is derived from the owner of the
     * node and the region value of the terminator at its left.
     * <p>
     * @param nodeForMe A Node to set as the parent of the Terminator.
     * @param forLeft To guide the method to create a right or a left
     * terminator. This implementation always creates a RightTerminator.
     */
    public AVLRightTerminatedTree.Terminator createTerminator(
        AVLRightTerminatedTree.AVLNode nodeForMe,
        boolean forLeft)
    {
        // Create the terminator as a right descendent always.
        AVLRightTerminatedTree.RightTerminator    retTerm = new AVLRightTerminatedTree.RightTerminator();
        // notOwner is the other polygon (1 maps to 2, anything else maps to 1).
        int                 owner = ((TwoPolygonsSweepLine.SweepLineElement)nodeForMe.getElement()).getOwner();
        int                 notOwner = (owner == 1) ? 2 : 1;

        retTerm.parent = nodeForMe;

        // With no left child there is no region on the left, so this terminator is marked 0
        // (outside both).
        if (nodeForMe.left == null)
        {
            // no terminators here. By construction, I should not have material
            // here.
            retTerm.element = new Element(0);
        }
        else
        {
            AVLRightTerminatedTree.Terminator leftTerminator = (AVLRightTerminatedTree.Terminator)nodeForMe.left;
            int         leftRegionValue = ((Element)leftTerminator.element).getOwner();

            // Here, you have to get your own value based on the value of the 
            // terminator at the left.
            if (leftRegionValue == 0)
            {
                retTerm.element = new Element(owner);
            }
            else if (leftRegionValue == owner)
            {
                retTerm.element = new Element(0);
            }
            else if (leftRegionValue == notOwner)
            {
                retTerm.element = new Element(owner + notOwner);
            }
            else if (leftRegionValue == owner + notOwner)
            {
                retTerm.element = new Element(notOwner);
            }
            
                
            // add this new element with the proper links.
            addNewElement(retTerm, leftTerminator);
            
        }

        return retTerm;
    }

    /**
     * Inserts nodeRetTerm directly to the right of leftTerminator in the doubly linked chain of
     * terminators.
     */
    public void addNewElement(AVLRightTerminatedTree.AVLNode nodeRetTerm, AVLRightTerminatedTree.AVLNode leftTerminator)
    {
        // Set the link to change the terminator at the right side of the parent
        // , which in this case should be the left terminator (it may be 
        // diferent from the parent's terminator in the future, when I go up).
        nodeRetTerm.right = leftTerminator.right;
        // Reset the back link of the next node to the new terminator.
        if (leftTerminator.right != null)
            leftTerminator.right.left = nodeRetTerm;

        nodeRetTerm.left = leftTerminator;
        leftTerminator.right = nodeRetTerm;
    }
    
    
    /** Execute an operation of the process regarding the terminators. */
    public void stepTerminator(AVLTerminatedTree.AVLNode actualEvent)
    {
        // Only cross events (type 2) change terminators here; the key must then be an
        // EventCrossKey.
        EventStructKey actualEventKey = (EventStructKey)actualEvent.key; 

        // Cross event
        if (((EventStructKey)actualEvent.key).type == TwoPolygonsEventStruct.CROSS)
        {
            EventCrossKey     actualEventCrossKey = (EventCrossKey)actualEvent.key;

            AVLRightTerminatedTree.AVLNode upperNode = actualEventCrossKey.successorNode;
            
            // The cross event location is the left terminator of the upper
            // node.
            Element elemTmp = (Element)upperNode.getLeftTerminator().element;

            // Crossing swaps the owners of the region: none <-> both,
            // 1 <-> 2.
            if (elemTmp.getOwner() == 0)
                elemTmp.setOwner(3);
            else if (elemTmp.getOwner() == 3)
                elemTmp.setOwner(0);
            else if (elemTmp.getOwner() == 1)
                elemTmp.setOwner(2);
            else if (elemTmp.getOwner() == 2)
                elemTmp.setOwner(1);
            
        }

    }
    
}
