/*
 * Keeps the pending events of a sweep over line segments in a balanced tree, ordered by event
 * point, then by event kind, then by segment orientation. Adding a segment queues a BEGIN key,
 * which builds the segment's sweep-line node, and an END key that points to that same node.
 * Crossing events carry the sweep-line nodes below and above the crossing. getNextAndDelete pops
 * the leftmost node and records its key in keyLast, and a crossing created later is dropped unless
 * it sorts after that key. The constructor chosen decides which comparator orders the event kinds
 * at a shared point.
 */
package br.com.r4j.math.geom;

import br.com.r4j.commons.util.AVLTerminatedTree;
import br.com.r4j.commons.util.INodeMap;
import br.com.r4j.commons.util.Resolutor;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Comparator;

public class EventStruct extends AVLTerminatedTree {

  /**
   * The BEGIN and END keys of one segment share a single sweepNode, which is how the END event
   * reaches the node that the BEGIN event created.
   */
  public static class EventStructKey {
    public int type = 0;

    public Point2D pEvt = null;

    public AVLNode sweepNode = null;

    protected EventStructKey() {
    }

    /**
     * The sweep-line node has to be built before pEvt, because pEvt is read from that node's key.
     */
    public EventStructKey(Point2D pA, Point2D pB, int ownerPolygon) {
      super();
      type = BEGIN;
      sweepNode = SweepLine.createSweepLineNode(pA, pB, ownerPolygon);
      pEvt = ( (SweepLine.SweepLineKey) sweepNode.key).p1;
    }

    /**
     * The node comes from a BEGIN key, so both events of a segment share it; the event point is
     * the key's p2, the end opposite the BEGIN event's p1.
     */
    public EventStructKey(AVLNode toBeRemoved) {
      super();
      type = END;
      sweepNode = toBeRemoved;
      pEvt = ( (SweepLine.SweepLineKey) sweepNode.key).p2;
    }

    public String toString() {
      return "(" + pEvt.getX() + ", " + pEvt.getY() + ")";
    }
  }

  /**
   * Orders by x, then y, then kind as key1.type - key2.type, so at one point END (1) comes before
   * CROSS (2) and CROSS before BEGIN (4); for example, END against BEGIN gives 1 - 4 = -3.
   */
  public static class EventStructComparatorProp
      implements Comparator {

    public EventStructComparatorProp() {
      super();
    }

    public int compare(Object o1, Object o2) {
      EventStructKey key1 = (EventStructKey) o1;
      EventStructKey key2 = (EventStructKey) o2;
      double area2 = 0.0;

      int result = GeomOperations.compareByX(key1.pEvt, key2.pEvt);

      if (result != 0) {
        return result;
      }

      if (key1.type != key2.type) {
        return key1.type - key2.type;
      }

      // Only EventCrossKey sets CROSS, so the casts hold. A tie is broken on the side of key1's
      // lower segment where key2's lower p2 lies, and failing that on the same test for the upper
      // segments.
      if (key1.type == CROSS) {
        EventCrossKey crossKey1 = (EventCrossKey) o1;
        EventCrossKey crossKey2 = (EventCrossKey) o2;

        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) crossKey1.
                                       antecessorNode.key).p1
                                     , ( (SweepLine.SweepLineKey) crossKey1.
                                        antecessorNode.key).p2
                                     , ( (SweepLine.SweepLineKey) crossKey2.
                                        antecessorNode.key).p2);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) crossKey1.
                                       successorNode.key).p1
                                     , ( (SweepLine.SweepLineKey) crossKey1.
                                        successorNode.key).p2
                                     , ( (SweepLine.SweepLineKey) crossKey2.
                                        successorNode.key).p2);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        return 0;
      }
      else {
        // A tie between two BEGIN or two END keys is broken on the side of key1's segment where
        // key2's p2 lies, then key2's p1. With key1 running from (0,0) to (2,0) and key2's p2 at
        // (2,1), area2 is 2*1 - 0*2 = 2, so key1 sorts after key2.
        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) key1.sweepNode.
                                       key).p1
                                     , ( (SweepLine.SweepLineKey) key1.sweepNode.
                                        key).p2
                                     , ( (SweepLine.SweepLineKey) key2.sweepNode.
                                        key).p2);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) key1.sweepNode.
                                       key).p1
                                     , ( (SweepLine.SweepLineKey) key1.sweepNode.
                                        key).p2
                                     , ( (SweepLine.SweepLineKey) key2.sweepNode.
                                        key).p1);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        return 0;

      }
    }
  }

  /**
   * Differs from the comparator above only in reversing the kind order with key2.type - key1.type,
   * so at a shared point BEGIN comes first and END comes last.
   */
  public static class EventStructComparatorImprop
      implements Comparator {

    public EventStructComparatorImprop() {
      super();
    }

    public int compare(Object o1, Object o2) {
      EventStructKey key1 = (EventStructKey) o1;
      EventStructKey key2 = (EventStructKey) o2;
      double area2 = 0.0;

      int result = GeomOperations.compareByX(key1.pEvt, key2.pEvt);

      if (result != 0) {
        return result;
      }

      if (key1.type != key2.type) {
        return key2.type - key1.type;
      }

      if (key1.type == CROSS) {
        EventCrossKey crossKey1 = (EventCrossKey) o1;
        EventCrossKey crossKey2 = (EventCrossKey) o2;

        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) crossKey1.
                                       antecessorNode.key).p1
                                     , ( (SweepLine.SweepLineKey) crossKey1.
                                        antecessorNode.key).p2
                                     , ( (SweepLine.SweepLineKey) crossKey2.
                                        antecessorNode.key).p2);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) crossKey1.
                                       successorNode.key).p1
                                     , ( (SweepLine.SweepLineKey) crossKey1.
                                        successorNode.key).p2
                                     , ( (SweepLine.SweepLineKey) crossKey2.
                                        successorNode.key).p2);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        return 0;
      }
      else {
        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) key1.sweepNode.
                                       key).p1
                                     , ( (SweepLine.SweepLineKey) key1.sweepNode.
                                        key).p2
                                     , ( (SweepLine.SweepLineKey) key2.sweepNode.
                                        key).p2);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        area2 = GeomOperations.area2( ( (SweepLine.SweepLineKey) key1.sweepNode.
                                       key).p1
                                     , ( (SweepLine.SweepLineKey) key1.sweepNode.
                                        key).p2
                                     , ( (SweepLine.SweepLineKey) key2.sweepNode.
                                        key).p1);

        if (area2 != 0.0) {
          return (area2 > 0.0) ? 1 : -1;
        }

        return 0;
      }
    }
  }

  /**
   * A crossing event has no sweepNode of its own; it holds the lower segment's node
   * (antecessorNode) and the upper one's (successorNode), and the comparators use them to break
   * ties.
   */
  public static class EventCrossKey
      extends EventStructKey {
    public AVLNode successorNode = null;

    public AVLNode antecessorNode = null;

    public EventCrossKey(Point2D pEvt, AVLNode lowerOne, AVLNode upperOne) {
      super();
      type = CROSS;
      this.pEvt = pEvt;
      this.successorNode = upperOne;
      this.antecessorNode = lowerOne;
    }
  }

  public static class EventStructResolutor
      implements Resolutor {

    public EventStructResolutor() {
    }

    public int resolve(INodeMap nodeOne, INodeMap nodeTwo) {
      return 0;
    }

    public int resolveKeys(Object keyOne, Object keyTwo) {
      return 0;
    }

  }

  /**
   * The comparators subtract these codes, so only their relative order matters.
   */
  public static final int END = 1;
  public static final int CROSS = 2;
  public static final int BEGIN = 4;

  /**
   * The key of the node most recently popped; it stays null until the first pop.
   */
  protected EventStructKey keyLast = null;

  public EventStruct() {
    super(new EventStructComparatorProp(), new EventStructResolutor(), new TerminatorFactory());
  }
  /**
   * The int's value is never read; choosing this constructor is what selects the reversed kind
   * order.
   */
  public EventStruct(int improp) {
    super(new EventStructComparatorImprop(), new EventStructResolutor(), new TerminatorFactory());
  }
  /**
   * Adds the node as given, without the keyLast check that createEventStructNode applies to
   * crossings.
   */
  public void insertEvent(AVLNode newNode) {
    super.addNode(newNode);
  }

  /**
   * The BEGIN node has to exist before the END node, because the END key takes its sweepNode from
   * the BEGIN key; a segment added without an owner gets owner 0.
   */
  public void insertSegment(Point2D p1, Point2D p2) {
    AVLNode nodeInseted = null;

    nodeInseted = createEventStructNode(p1, p2, 0);
    super.addNode(nodeInseted);
    super.addNode(createEventStructNode(nodeInseted));
  }

  public void insertSegment(Point2D p1, Point2D p2, int owner) {
    AVLNode nodeInseted = null;

    nodeInseted = createEventStructNode(p1, p2, owner);
    super.addNode(nodeInseted);
    super.addNode(createEventStructNode(nodeInseted));
  }

  public void insertSegment(Line2D theLine) {
    AVLNode nodeInseted = null;

    nodeInseted = createEventStructNode(theLine.getP1(), theLine.getP2(), 0);
    super.addNode(nodeInseted);
    super.addNode(createEventStructNode(nodeInseted));
  }

  public void insertSegment(Line2D theLine, int owner) {
    AVLNode nodeInseted = null;

    nodeInseted = createEventStructNode(theLine.getP1(), theLine.getP2(), owner);
    super.addNode(nodeInseted);
    super.addNode(createEventStructNode(nodeInseted));
  }

  /**
   * Walks left from head.left until the next left child is a Terminator, which reaches the
   * leftmost node, and unlinks it before storing its key. It returns null when head.left is null
   * or a Terminator.
   */
  public AVLNode getNextAndDelete() {
    AVLNode thisNode = null;
    if (head.left != null && ! (head.left instanceof Terminator)) {
      thisNode = head.left;
      while (! (thisNode.left instanceof Terminator)) {
        thisNode = thisNode.left;
      }

      super.deleteNode(thisNode);

      keyLast = (EventStructKey) thisNode.key;
      return thisNode;
    }
    return null;

  }

  public AVLNode createEventStructNode(Point2D pA, Point2D pB, int owner) {
    return new AVLNode(new EventStructKey(pA, pB, owner), null);
  }

  public AVLNode createEventStructNode(AVLNode toBeRemoved) {
    return new AVLNode(new EventStructKey(((EventStructKey)toBeRemoved.key).sweepNode), null);
  }

  /**
   * Returns null when the crossing does not sort strictly after the last popped event, so
   * crossings already passed are not queued again, and callers must check for null. Before the
   * first pop every crossing gets a node.
   */
  public AVLNode createEventStructNode(Point2D pEvt, AVLNode lowerOne, AVLNode upperOne) {
    EventStructKey keyNew = null;
    keyNew = new EventCrossKey(pEvt, lowerOne, upperOne);

    if (keyLast != null && comp.compare(keyNew, keyLast) <= 0) {
      return null;
    }
    else {
      return new AVLNode(keyNew, null);
    }
  }

}
