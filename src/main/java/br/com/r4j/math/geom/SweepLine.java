package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLTerminatedTree;
import br.com.r4j.commons.util.INodeMap;
import br.com.r4j.commons.util.Resolutor;

import java.awt.geom.Point2D;
import java.util.Comparator;

/**
 * An AVL <i>SweepLine</i>: a tree of line segments keyed by {@link SweepLineKey}
 * and ordered by {@link SweepLineComparator}, with in-order successor and
 * antecessor lookup and node swapping.
 */
public class SweepLine extends AVLTerminatedTree{

    /**
     * The resolutor always returns 0, and the comparator returns 0 for collinear segments. Either
     * way, such segments compare as equal keys.
     */
    public SweepLine(){
        super(
            new SweepLineComparator(),
            new SweepLineResolutor(), //resolutor
            new TerminatorFactory());
    }

    public void insert(AVLNode thisNode){
        addNode(thisNode);
    }

    public void delete(AVLNode thisNode){
        deleteNode(thisNode);
    }

    /**
     * Gets in-order successor: the one immediatly to the right.
     *
     * @param thisNode the node whose successor is desired.
     * @return the in-order successor, or null if there is none.
     */
    public AVLNode getSuccessor(AVLNode thisNode){
        // With 0 or 1 nodes there is no successor.
        if(size <= 1){
            return null;
        }
        // With no right subtree, the successor is the first ancestor reached from a left child.
        // Reaching head means the node was the maximum.
        if(thisNode.right instanceof Terminator){
            if(thisNode.parent == head)
                return null;
            else if(thisNode.parent.left == thisNode)
                return thisNode.parent;
            else{
                // Climbs while the node is a right child. This loop has no head guard, unlike the
                // one in getAntecessor, so it relies on head.right never pointing back to the
                // root.
                while(thisNode.parent.right == thisNode)
                {
                    thisNode = thisNode.parent;
                }
                if(thisNode.parent != head)
                    return thisNode.parent;
                else
                    return null;
            }
        }else if(thisNode.right.left instanceof Terminator){
            return thisNode.right;
        }else{
            // Otherwise the successor is the leftmost node of the right subtree.
            thisNode = thisNode.right.left;
            while(!(thisNode.left instanceof Terminator))
                thisNode = thisNode.left;

            return thisNode;
        }
    }

    /**
     * Gets in-order antecessor: the one immediatly to the left.
     *
     * @param thisNode the node whose antecessor is desired.
     * @return the in-order antecessor, or null if there is none.
     */
    public AVLNode getAntecessor(AVLNode thisNode){
        if(thisNode == head){
            return null;
        }
        // Mirror of getSuccessor: with no left subtree, the predecessor is the first ancestor
        // reached from a right child.
        if(thisNode.left instanceof Terminator){
            if(thisNode.parent == head)
                return null;
            else if(thisNode.parent.right == thisNode)
                return thisNode.parent;
            else{
                while(thisNode.parent != head && thisNode.parent.left == thisNode)
                {
                    thisNode = thisNode.parent;
                }
                if(thisNode.parent != head)
                    return thisNode.parent;
                else
                    return null;
            }
        }else if(thisNode.left.right instanceof Terminator){
            return thisNode.left;
        }else{
            // Otherwise the predecessor is the rightmost node of the left subtree.
            thisNode = thisNode.left.right;
            while(!(thisNode.right instanceof Terminator))
                thisNode = thisNode.right;

            return thisNode;
        }
    }

    /**
     * Swaps two nodes. Also, swaps the <i>balance</i> of nodes!!!!<br>
     *
     *
     * @param thisNode the node to swap.
     * @param successorNode the successor node.
     *
     * @return if both nodes were within the tree and could be swapped.
     */
    public boolean swapWithSuccessor(AVLNode thisNode, AVLNode successorNode){
        // Rejects a node only when none of its four links points back to it, meaning it is
        // detached from the tree.
        if((thisNode.parent.left != thisNode) &&
            (thisNode.parent.right != thisNode) &&
            (thisNode.left.parent != thisNode) &&
            (thisNode.right.parent != thisNode)){
            return false;
        }
        if((successorNode.parent.left != successorNode) &&
            (successorNode.parent.right != successorNode) &&
            (successorNode.left.parent != successorNode) &&
            (successorNode.right.parent != successorNode)){
            return false;
        }

        AVLNode nodeTmp = null;
        int tmpBalance = 0;

        System.out.print("<swapWithSuccessor>");

        // When one node is the direct parent of the other, the general swap would make a node
        // point to itself, so this branch handles it separately.
        if(thisNode.parent == successorNode || successorNode.parent == thisNode){
            System.out.print("<successorNode é filho de thisNode ou thisNode é filho de successorNode>");
            AVLNode nodeAux;
            // Normalises the pair so that successorNode is always the parent and thisNode the
            // child from here on.
            if(successorNode.parent != thisNode){
                nodeAux = thisNode;
                thisNode = successorNode;
                successorNode = nodeAux;
            }
            if(successorNode.parent == null)
                System.out.print("2successorNode.parent == null");
            if(successorNode.left == null)
                System.out.print("2successorNode.left == null");
            if(successorNode.right == null)
                System.out.print("2successorNode.right == null");
            if(thisNode.parent == null)
                System.out.print("2thisNode.parent == null");
            if(thisNode.left == null)
                System.out.print("2thisNode.left == null");
            if(thisNode.right == null)
                System.out.print("2thisNode.right == null");
            if(thisNode.parent.left == thisNode)
                thisNode.parent.left = successorNode;
            else
                thisNode.parent.right = successorNode;

            // The parent's children are re-pointed to the child before the child/parent links are
            // exchanged. Because the child is itself one of them, that link is fixed up below.
            successorNode.left.parent = thisNode;
            successorNode.right.parent = thisNode;

            successorNode.parent = thisNode.parent;
            thisNode.parent = successorNode;

            // Balance factors stay with tree positions, not with nodes, so the AVL shape remains
            // valid after the swap.
            tmpBalance = thisNode.balance;
            thisNode.balance = successorNode.balance;
            successorNode.balance = tmpBalance;

            if(thisNode.left == successorNode){ // and successorNode.parent == thisNode
                thisNode.right.parent = successorNode;

                nodeTmp = thisNode.right;
                thisNode.right = successorNode.right;
                successorNode.right = nodeTmp;

                thisNode.left = successorNode.left;
                successorNode.left = thisNode;
            }
            else{ //successorNode.parent == thisNode
                thisNode.left.parent = successorNode;
                nodeTmp = thisNode.left;
                thisNode.left = successorNode.left;
                successorNode.left = nodeTmp;

                thisNode.right = successorNode.right;
                successorNode.right = thisNode;
            }
        }else{
            // The nodes are not adjacent. All outside links are redirected first, then the node
            // fields are exchanged, so no old value is lost.
            System.out.print("<Nenhum aponta pro outro>");
            //update the parent nodes of all four affected nodes
            if(thisNode.parent.left == thisNode)
                thisNode.parent.left = successorNode;
            else
                thisNode.parent.right = successorNode;
            thisNode.left.parent = successorNode;
            thisNode.right.parent = successorNode;
            if(successorNode.parent.left == successorNode)
                successorNode.parent.left = thisNode;
            else
                successorNode.parent.right = thisNode;
            successorNode.left.parent = thisNode;
            successorNode.right.parent = thisNode;

            //update the parent, left and right node links on thisNode and successorNode

            nodeTmp = thisNode.left;
            thisNode.left = successorNode.left;
            successorNode.left = nodeTmp;

            nodeTmp = thisNode.right;
            thisNode.right = successorNode.right;
            successorNode.right = nodeTmp;

            nodeTmp = thisNode.parent;
            thisNode.parent = successorNode.parent;
            successorNode.parent = nodeTmp;

            tmpBalance = thisNode.balance;
            thisNode.balance = successorNode.balance;
            successorNode.balance = tmpBalance;
        }
        //report broken links after the swap
        if((successorNode.parent.left != successorNode) &&
            (successorNode.parent.right != successorNode)){
            System.out.print("successorNode.parent.left != successorNode && successorNode.parent.right != successorNode");
        }
        if(successorNode.left.parent != successorNode){
            System.out.print("successorNode.left.parent != successorNode");
        }
        if(successorNode.right.parent != successorNode){
            System.out.print("successorNode.right.parent != successorNode");
        }

        if((thisNode.parent.left != thisNode) &&
            (thisNode.parent.right != thisNode)){
            System.out.print("thisNode.parent.left != thisNode && thisNode.parent.right != thisNode");
        }
        if(thisNode.left.parent != thisNode){
            System.out.print("thisNode.left.parent != thisNode");
        }
        if(thisNode.right.parent != thisNode){
            System.out.print("thisNode.right.parent != thisNode");
        }
        return true;
    }

    /**
     * Creates a SweepLine node for the line pA-pB.
     *
     * @param pA one of the extreme points of the line.
     * @param pB other extreme point of the same line.
     * @param ownerPolygon the polygon that originated the line.
     */
    public static AVLNode createSweepLineNode(Point2D pA, Point2D pB, int ownerPolygon){
        return new AVLNode(
            new SweepLineKey(pA, pB),
            new SweepLineElement(ownerPolygon));
    }

    /**
     * This is the object one must have to execute any operation (adding, seaching, etc)
     * on SweepLine.<br>
     */
    public static class SweepLineKey{

        public Point2D p1 = null;
        public Point2D p2 = null;
        public SweepLineKey(Point2D pA, Point2D pB){
            //SWITCH p1 AND p2 IF NECESSARY!!!!
            if(GeomOperations.compareByX(pA,pB) >= 0){
                p1 = pB;
                p2 = pA;
            }else{
                p1 = pA;
                p2 = pB;
            }
        }

        @Override
        public String toString(){
            return "p1:(" + p1.getX() + ", " + p1.getY() + ")";
        }
    }

    public static class SweepLineElement{
        public int owner;
        public SweepLineElement(int ownerNew){
            owner = ownerNew;
        }
    }

    public static class SweepLineComparator implements Comparator{

        /**
         * Compares the points of the first key against the line through the points
         * of the second key, using the sign of the doubled triangle area.
         *
         * @param o1 the first key.
         * @param o2 the second key.
         * @return a negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.
         */
        public int compare(Object o1, Object o2) {
            SweepLineKey key1 = (SweepLineKey) o1;
            SweepLineKey key2 = (SweepLineKey) o2;
            double area2 = 0;

            // Gives the side of key1's left endpoint relative to the directed line from key2.p1 to
            // key2.p2. If that endpoint lies on the line, the right endpoint decides.
            area2 = GeomOperations.area2(key2.p1, key2.p2, key1.p1);
            if(area2 != 0){
                return (area2 > 0)? 1 : -1;
            }
            area2 = GeomOperations.area2(key2.p1, key2.p2, key1.p2);
            if(area2 != 0){
                return (area2 > 0)? 1 : -1;
            }

            System.out.println("Merda! SweepLineComparator = 0");
            // Zero is returned only when both endpoints of key1 are collinear with key2.
            return 0;
        }


    }

    public static class SweepLineResolutor implements Resolutor{

        public int resolve(INodeMap nodeOne, INodeMap nodeTwo) {
            return 0;
        }

        public int resolveKeys(Object keyOne, Object keyTwo) {
            return 0;
        }

    }
}
