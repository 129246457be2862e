package br.com.r4j.commons.util;

import java.util.Comparator;

/**
 * An AVLTerminatedTree whose terminators also form a chain in order: a terminator's left and right
 * are the terminators before and after it (the factory splices new ones in, deleteNode unlinks the
 * dropped one).
 */
public class AVLRightTerminatedTree extends AVLTerminatedTree {

    /**
     * A terminator in the chain: left and right hold the neighbouring terminators, not children.
     */
    public static class RightTerminator extends Terminator {
        public RightTerminator() {
            super();
        }

        /**
         * The following terminator in order, or null at the end of the chain.
         */
        public AVLNode next() {
            return this.right;
        }
    }

    public AVLRightTerminatedTree(Comparator comp, Resolutor resolutor, TerminatorFactory termFactory) {
        super(comp, resolutor, termFactory);
    }

    public void deleteNode(AVLNode thisNode) {
        // This is found before super.deleteNode relinks the tree. The leftmost leaf of the right
        // subtree is the terminator just after thisNode, which is the one super drops.
        AVLNode termDropped = thisNode.right;
        while (!(termDropped instanceof Terminator))
            termDropped = termDropped.left;

        super.deleteNode(thisNode);

        // Splices the dropped terminator out of the chain. Either neighbour is null at an end.
        if (termDropped.left != null)
            termDropped.left.right = termDropped.right;
        if (termDropped.right != null)
            termDropped.right.left = termDropped.left;
    }

    /**
     * When upper is lower's successor, exchanges the places of the two nodes (links and balance);
     * the terminators keep their places in order, so the one between them stays between them.
     * @return false, changing nothing, if upper is not lower's successor.
     */
    public boolean swap(AVLNode lower, AVLNode upper) {
        // This also returns false when lower and upper are the same node.
        if (this.getSuccessor(lower) != upper)
            return false;

        // All six links are read before any is written. When the nodes are adjacent, one of them
        // is the other's parent or child.
        AVLNode lowerParent = lower.parent, lowerLeft = lower.left, lowerRight = lower.right;
        AVLNode upperParent = upper.parent, upperLeft = upper.left, upperRight = upper.right;
        // For the root the parent is head, whose left holds the root, so the flag comes out true.
        boolean lowerWasLeft = lowerParent.left == lower;
        boolean upperWasLeft = upperParent.left == upper;
        int balanceTmp = lower.balance;

        // A link from one of the two to the other is turned around.
        upper.parent = (lowerParent == upper) ? lower : lowerParent;
        upper.left = (lowerLeft == upper) ? lower : lowerLeft;
        upper.right = (lowerRight == upper) ? lower : lowerRight;
        lower.parent = (upperParent == lower) ? upper : upperParent;
        lower.left = (upperLeft == lower) ? upper : upperLeft;
        lower.right = (upperRight == lower) ? upper : upperRight;
        lower.balance = upper.balance;
        upper.balance = balanceTmp;

        // Skipped when the parent is the other node, whose links were already set above.
        if (lowerParent != upper) {
            if (lowerWasLeft)
                lowerParent.left = upper;
            else
                lowerParent.right = upper;
        }
        if (upperParent != lower) {
            if (upperWasLeft)
                upperParent.left = lower;
            else
                upperParent.right = lower;
        }
        // Children are never null here, so every child gets its parent reset, including one of the
        // pair itself.
        upper.left.parent = upper;
        upper.right.parent = upper;
        lower.left.parent = lower;
        lower.right.parent = lower;
        return true;
    }
}
