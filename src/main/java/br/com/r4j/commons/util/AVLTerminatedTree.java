package br.com.r4j.commons.util;

import java.util.Comparator;

/**
 * An AVL tree whose leaves are Terminator sentinels: a node never has a null child. The root is
 * head.left (head.right stays null); an empty tree has head.left null or a single Terminator.
 * Rebalancing only relinks nodes, so a node keeps its identity while it is in the tree.
 */
public class AVLTerminatedTree {

    /**
     * A node of the tree. balance is the height of the right subtree less that of the left one.
     */
    public static class AVLNode implements INodeMap {
        public Object key;
        public Object element;
        public AVLNode left;
        public AVLNode right;
        public AVLNode parent;
        /**
         * Stays between -1 and 1 between operations. It is -2 or 2 only during retracing, before
         * rebalance runs.
         */
        public int balance;

        public AVLNode() {
        }

        public AVLNode(Object key, Object element) {
            this.key = key;
            this.element = element;
        }

        public Object getKey() {
            return this.key;
        }

        public void setKey(Object key) {
            this.key = key;
        }

        public Object getElement() {
            return this.element;
        }

        public void setElement(Object element) {
            this.element = element;
        }

        /**
         * The terminator just before this node in order: the rightmost leaf of the left subtree.
         */
        public Terminator getLeftTerminator() {
            // Needs the node to be in the tree, so that left is never null.
            AVLNode nodeIt = this.left;
            while (!(nodeIt instanceof Terminator))
                nodeIt = nodeIt.right;
            return (Terminator) nodeIt;
        }
    }

    /**
     * A leaf of the tree.
     */
    public static class Terminator extends AVLNode {
        public Terminator() {
            super();
        }
    }

    /**
     * Makes the terminators of a new node: the left one only for the first node of an empty tree,
     * the right one for every node.
     */
    public static class TerminatorFactory {
        public TerminatorFactory() {
        }

        /**
         * forLeft is not used here. addNode sets the parent again.
         */
        public Terminator createTerminator(AVLNode nodeForMe, boolean forLeft) {
            Terminator retTerm = new Terminator();
            retTerm.parent = nodeForMe;
            return retTerm;
        }
    }

    protected AVLNode head;
    protected int size;
    protected Comparator comp;
    protected Resolutor resolutor;
    protected TerminatorFactory termFactory;

    public AVLTerminatedTree(Comparator comp, Resolutor resolutor) {
        this(comp, resolutor, new TerminatorFactory());
    }

    public AVLTerminatedTree(Comparator comp, Resolutor resolutor, TerminatorFactory termFactory) {
        // The head is a keyless sentinel above the root, so the root can be relinked like any
        // other child.
        this.head = new AVLNode();
        this.size = 0;
        this.comp = comp;
        this.resolutor = resolutor;
        this.termFactory = termFactory;
    }

    /**
     * Inserts the node where its key belongs. On a comparator tie the resolutor decides; if it
     * ties too, the key is already there and nothing is inserted. The new node takes the
     * terminator it lands on as its left terminator and gets a new right one from the factory.
     */
    public void addNode(AVLNode newNode) {
        AVLNode nodeParent = this.head;
        AVLNode nodeIt = this.head.left;
        // Starts true so that the first node of a tree that never had one goes into head.left.
        boolean toLeft = true;

        while (nodeIt != null && !(nodeIt instanceof Terminator)) {
            int result = this.comp.compare(newNode.key, nodeIt.key);
            if (result == 0)
                result = -this.resolutor.resolve(nodeIt, newNode);
            if (result == 0)
                return;
            nodeParent = nodeIt;
            toLeft = result < 0;
            nodeIt = toLeft ? nodeIt.left : nodeIt.right;
        }

        if (toLeft)
            nodeParent.left = newNode;
        else
            nodeParent.right = newNode;
        newNode.parent = nodeParent;
        newNode.balance = 0;
        // nodeIt is the terminator where the search ended. It is null only on the very first
        // insert.
        newNode.left = nodeIt;
        if (newNode.left == null)
            newNode.left = this.termFactory.createTerminator(newNode, true);
        newNode.left.parent = newNode;
        newNode.right = this.termFactory.createTerminator(newNode, false);
        newNode.right.parent = newNode;
        this.size++;

        // The subtree under nodeParent grew by one level on the side of nodeIt.
        nodeIt = newNode;
        nodeParent = newNode.parent;
        // Retracing: balance 0 means the subtree kept its height, so stop. 1 or -1 means it grew,
        // so go up. 2 or -2 is rotated, which after an insert always restores the old height.
        // Example: inserting 1, 2, 3 gives node 1 balance 2 with a right child of balance 1. One
        // left rotation makes 2 the root, with both balances 0.
        while (nodeParent != this.head) {
            nodeParent.balance += (nodeParent.left == nodeIt) ? -1 : 1;
            if (nodeParent.balance == 0)
                return;
            if (nodeParent.balance != 1 && nodeParent.balance != -1) {
                this.rebalance(nodeParent);
                return;
            }
            nodeIt = nodeParent;
            nodeParent = nodeParent.parent;
        }
    }

    /**
     * Unlinks the node without comparing keys. The terminator just after it is dropped and the
     * one just before it stays.
     */
    public void deleteNode(AVLNode thisNode) {
        // thisNode must be in the tree. Its parent is head when it is the root.
        AVLNode nodeParent = thisNode.parent;
        boolean fromLeft = nodeParent.left == thisNode;

        if (thisNode.right instanceof Terminator) {
            // The left subtree moves up, even when it is only a terminator. After the last node is
            // removed, head.left is a terminator, not null.
            this.replaceChild(nodeParent, thisNode, thisNode.left);
        } else {
            // The successor takes the node's place; its left terminator is the one dropped.
            AVLNode nodeNext = thisNode.right;
            // The successor is the leftmost node of the right subtree. Its left terminator is
            // overwritten below.
            while (!(nodeNext.left instanceof Terminator))
                nodeNext = nodeNext.left;
            // Here the successor is the right child. It keeps its right subtree, now one level
            // shorter, so retracing starts at it from the right.
            if (nodeNext == thisNode.right) {
                nodeParent = nodeNext;
                fromLeft = false;
            } else {
                // Otherwise the successor's right subtree takes its place under its parent, whose
                // left side lost a level.
                nodeParent = nodeNext.parent;
                fromLeft = true;
                nodeParent.left = nodeNext.right;
                nodeParent.left.parent = nodeParent;
                nodeNext.right = thisNode.right;
                nodeNext.right.parent = nodeNext;
            }
            nodeNext.left = thisNode.left;
            nodeNext.left.parent = nodeNext;
            // The successor inherits the balance of the place it takes, and retracing corrects it.
            nodeNext.balance = thisNode.balance;
            // Uses thisNode.parent, not nodeParent, which may have been reassigned above.
            this.replaceChild(thisNode.parent, thisNode, nodeNext);
        }
        this.size--;

        // The subtree under nodeParent lost one level on the fromLeft side.
        while (nodeParent != this.head) {
            // Retracing: 1 or -1 means the height was kept, so stop. 0 means it shrank, so go up.
            // 2 or -2 is rotated, and a nonzero balance at the new top means the height was kept.
            nodeParent.balance += fromLeft ? 1 : -1;
            if (nodeParent.balance == 1 || nodeParent.balance == -1)
                return;
            if (nodeParent.balance != 0) {
                nodeParent = this.rebalance(nodeParent);
                if (nodeParent.balance != 0)
                    return;
            }
            // After a rotation nodeParent is the new top of the subtree, so its parent is the one
            // to climb to.
            fromLeft = nodeParent.parent.left == nodeParent;
            nodeParent = nodeParent.parent;
        }
    }

    public void put(Object key, Object element) {
        this.addNode(new AVLNode(key, element));
    }

    /**
     * Removes the node whose key matches (comparator, then resolutor) and returns it, or null.
     */
    public AVLNode remove(Object key) {
        AVLNode nodeIt = this.head.left;
        while (nodeIt != null && !(nodeIt instanceof Terminator)) {
            int result = this.comp.compare(key, nodeIt.key);
            if (result == 0)
                result = -this.resolutor.resolveKeys(nodeIt.key, key);
            if (result == 0) {
                this.deleteNode(nodeIt);
                // deleteNode leaves the removed node's own links as they were.
                return nodeIt;
            }
            nodeIt = (result < 0) ? nodeIt.left : nodeIt.right;
        }
        return null;
    }

    /**
     * Removes and returns the node with the smallest key, or null on an empty tree.
     */
    public AVLNode getLeftMostNodeAndRemoveIt() {
        // Covers both forms of an empty tree.
        if (this.head.left == null || this.head.left instanceof Terminator)
            return null;
        AVLNode nodeIt = this.head.left;
        while (!(nodeIt.left instanceof Terminator))
            nodeIt = nodeIt.left;
        this.deleteNode(nodeIt);
        return nodeIt;
    }

    /**
     * The next node in order, or null for the last one.
     */
    public AVLNode getSuccessor(AVLNode thisNode) {
        AVLNode nodeIt = thisNode.right;
        if (!(nodeIt instanceof Terminator)) {
            while (!(nodeIt.left instanceof Terminator))
                nodeIt = nodeIt.left;
            return nodeIt;
        }
        nodeIt = thisNode;
        // Climbs while the node is a right child. Head stops the climb because the root is
        // head.left.
        while (nodeIt.parent != this.head && nodeIt.parent.right == nodeIt)
            nodeIt = nodeIt.parent;
        // Reaching head means thisNode was the last node.
        return (nodeIt.parent == this.head) ? null : nodeIt.parent;
    }

    /**
     * The previous node in order, or null for the first one.
     */
    public AVLNode getAntecessor(AVLNode thisNode) {
        AVLNode nodeIt = thisNode.left;
        if (!(nodeIt instanceof Terminator)) {
            while (!(nodeIt.right instanceof Terminator))
                nodeIt = nodeIt.right;
            return nodeIt;
        }
        nodeIt = thisNode;
        while (nodeIt.parent != this.head && nodeIt.parent.left == nodeIt)
            nodeIt = nodeIt.parent;
        // Reaching head means thisNode was the first node.
        return (nodeIt.parent == this.head) ? null : nodeIt.parent;
    }

    /**
     * Debug print of the keys: 1 in order, 2 in pre-order (with the balances).
     */
    public void traverse(byte mode) {
        this.traverse(this.head.left, mode);
    }

    private void traverse(AVLNode nodeIt, byte mode) {
        if (nodeIt == null || nodeIt instanceof Terminator)
            return;
        // Any mode other than 2 prints in order.
        if (mode == 2)
            System.out.print(" " + nodeIt.key + "[" + nodeIt.balance + "]");
        this.traverse(nodeIt.left, mode);
        if (mode != 2)
            System.out.print(" " + nodeIt.key);
        this.traverse(nodeIt.right, mode);
    }

    /**
     * nodeParent may be head. The root is its left child, since head.right stays null.
     */
    protected void replaceChild(AVLNode nodeParent, AVLNode nodeOld, AVLNode nodeNew) {
        if (nodeParent.left == nodeOld)
            nodeParent.left = nodeNew;
        else
            nodeParent.right = nodeNew;
        nodeNew.parent = nodeParent;
    }

    /**
     * nodeTop.right must be a real node. Its left child, possibly a terminator, moves across.
     */
    protected void rotateLeft(AVLNode nodeTop) {
        AVLNode nodeRight = nodeTop.right;
        nodeTop.right = nodeRight.left;
        nodeTop.right.parent = nodeTop;
        // Done before nodeTop.parent is overwritten below.
        this.replaceChild(nodeTop.parent, nodeTop, nodeRight);
        nodeRight.left = nodeTop;
        nodeTop.parent = nodeRight;
    }

    protected void rotateRight(AVLNode nodeTop) {
        AVLNode nodeLeft = nodeTop.left;
        nodeTop.left = nodeLeft.right;
        nodeTop.left.parent = nodeTop;
        this.replaceChild(nodeTop.parent, nodeTop, nodeLeft);
        nodeLeft.right = nodeTop;
        nodeTop.parent = nodeLeft;
    }

    /**
     * Rotates a node whose balance is -2 or 2 and returns the new top of its subtree. The subtree
     * kept its height only if the returned node's balance is not 0.
     */
    protected AVLNode rebalance(AVLNode nodeTop) {
        if (nodeTop.balance < 0) {
            AVLNode nodeLeft = nodeTop.left;
            // A left child with balance 0 only arises on delete. Then one rotation leaves the
            // balances -1 and 1 and the height unchanged; otherwise both become 0 and the height
            // drops by one.
            if (nodeLeft.balance <= 0) {
                this.rotateRight(nodeTop);
                nodeTop.balance = (nodeLeft.balance == 0) ? -1 : 0;
                nodeLeft.balance = (nodeLeft.balance == 0) ? 1 : 0;
                return nodeLeft;
            }
            // Double rotation: the middle node becomes the top with balance 0. If it leaned right,
            // nodeLeft gets -1; if it leaned left, nodeTop gets 1.
            AVLNode nodeMid = nodeLeft.right;
            this.rotateLeft(nodeLeft);
            this.rotateRight(nodeTop);
            nodeLeft.balance = (nodeMid.balance > 0) ? -1 : 0;
            nodeTop.balance = (nodeMid.balance < 0) ? 1 : 0;
            nodeMid.balance = 0;
            return nodeMid;
        }
        AVLNode nodeRight = nodeTop.right;
        // Mirror image of the left-heavy case.
        if (nodeRight.balance >= 0) {
            this.rotateLeft(nodeTop);
            nodeTop.balance = (nodeRight.balance == 0) ? 1 : 0;
            nodeRight.balance = (nodeRight.balance == 0) ? -1 : 0;
            return nodeRight;
        }
        AVLNode nodeMid = nodeRight.left;
        this.rotateRight(nodeRight);
        this.rotateLeft(nodeTop);
        nodeRight.balance = (nodeMid.balance < 0) ? 1 : 0;
        nodeTop.balance = (nodeMid.balance > 0) ? -1 : 0;
        nodeMid.balance = 0;
        return nodeMid;
    }
}
