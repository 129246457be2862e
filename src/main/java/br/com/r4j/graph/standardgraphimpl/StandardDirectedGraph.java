/*
 * Keeps a directed graph in two growable arrays, nodes and arcs, whose slot numbers double as
 * identities for the value tables. Each node heads a singly linked list of outgoing arcs, threaded
 * through the arcs' nextFowardArc fields, which the per-node iterators walk. Freed slots go onto
 * FIFO free lists and are reused before an array grows by one. Each add or remove updates the
 * arrays, then asks every registered graph function to recalculate, then notifies listeners in
 * registration order.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.commons.util.Arrays;
import br.com.r4j.graph.IAccessibleGraph;
import br.com.r4j.graph.IArcIterator;
import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.IEditableGraph;
import br.com.r4j.graph.IGraphFunc;
import br.com.r4j.graph.IGraphFuncFactory;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.INodeIterator;
import br.com.r4j.graph.events.ArcEvent;
import br.com.r4j.graph.events.EditableGraphListener;
import br.com.r4j.graph.events.NodeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Default Graph Implementation.
 **/

public class StandardDirectedGraph implements IAccessibleGraph, IEditableGraph {
	// Private instance variables
	private StandardDirectedArc[] arcs = null;
	/**
	 * As with arcs, a null slot here is free and its index sits in the matching free list; counts
	 * are array length minus free-list size.
	 */
	private StandardNode[] nodes = null;
	/**
	 * Graph functions keyed by getName(), so adding a second function with the same name replaces
	 * the first.
	 */
	private HashMap mapGraphFuncs = null;
	/**
	 * Indices are taken from the front, so the earliest freed slot is reused first.
	 */
	private ArrayList listNodeFreeIndexes = null;
	private ArrayList listArcFreeIndexes = null;
	/**
	 * Kept in registration order; a listener added twice is notified twice.
	 */
	private ArrayList listListeners = new ArrayList();

	/**
	 * Constructor.
	 */
	public StandardDirectedGraph() {
		// Initialize the instance variables.
		mapGraphFuncs = new HashMap(7, 0.85f);
		// Starts with one empty slot already listed as free, so the first addNode reuses index 0,
		// and meanwhile getNumberOfNodes reports 1 - 1 = 0.
		nodes = new StandardNode[1];
		listNodeFreeIndexes = new ArrayList();
		listNodeFreeIndexes.add(new Integer(0));

		arcs = new StandardDirectedArc[1];
		listArcFreeIndexes = new ArrayList();
		listArcFreeIndexes.add(new Integer(0));
	}

	/**
	 * Constructor.
	 */
	public StandardDirectedGraph(int aNumberOfNodes) {
		// Initialize the instance variables.
		mapGraphFuncs = new HashMap(7, 0.85f);
		// Pre-creates nodes 0..aNumberOfNodes-1 with no arcs and no free slots, so for 3 the count
		// is 3 - 0 = 3.
		nodes = new StandardNode[aNumberOfNodes];
		int i = -1;
		while (++i < aNumberOfNodes)
			nodes[i] = new StandardNode(i);

		listNodeFreeIndexes = new ArrayList();

		arcs = new StandardDirectedArc[1];
		listArcFreeIndexes = new ArrayList();
		listArcFreeIndexes.add(new Integer(0));
	}

	/**
	 * Both nodes must be StandardNode instances of this graph; the arc constructor links the arc
	 * into node1's outgoing list before it is stored.
	 */
	public IDirectedArc addArc(INode node1, INode node2) {
		StandardDirectedArc arcNew = null;
		// Reuse a freed slot when one exists; otherwise grow the array by exactly one, so the new
		// arc's index equals the old length.
		if (listArcFreeIndexes.size() > 0) {
			int indexNewArc;
			indexNewArc = ((Integer) listArcFreeIndexes.remove(0)).intValue();
			arcNew = new StandardDirectedArc(indexNewArc, (StandardNode) node1,
					(StandardNode) node2);
			arcs[indexNewArc] = arcNew;
		} else {
			StandardDirectedArc[] arcsTmp = new StandardDirectedArc[arcs.length + 1];
			Arrays.arrayCopy(arcs, arcsTmp);
			arcNew = new StandardDirectedArc(arcs.length, (StandardNode) node1,
					(StandardNode) node2);
			arcsTmp[arcs.length] = arcNew;
			arcs = arcsTmp;
		}
		// Functions recalculate before listeners hear of the change, so a listener reading
		// function values sees updated ones.
		actualize();
		fireArcEvent(arcNew, true);
		return arcNew;
	}

	/**
	 * Returns an empty iterator on success, and null when the arc is not the object stored at its
	 * index, such as one already removed or from another graph.
	 */
	public INodeIterator removeArc(IDirectedArc anArc) {
		StandardDirectedArc arcToRemove = (StandardDirectedArc) anArc;
		if ((arcToRemove.index < arcs.length)
				&& (arcs[arcToRemove.index] == anArc)) {
			listArcFreeIndexes.add(new Integer(arcToRemove.index));
			// First get the index on the list.
			int actualFoward = nodes[arcToRemove.fromNode].fowardArcs;
			// Unlink from the source node's list: move the head if this arc is first, else walk to
			// its predecessor and bypass it. Example: list 4→2→0, removing 2 makes arc 4 point to
			// 0.
			if (actualFoward != arcToRemove.index) {
				while (arcs[actualFoward].nextFowardArc != arcToRemove.index)
					actualFoward = arcs[actualFoward].nextFowardArc;
				arcs[actualFoward].nextFowardArc = arcs[arcToRemove.index].nextFowardArc;
			} else
				nodes[arcToRemove.fromNode].fowardArcs = arcs[actualFoward].nextFowardArc;
			// Cleared only after unlinking, because the unlink step reads this arc's nextFowardArc
			// through the array.
			arcs[arcToRemove.index] = null;
			actualize();
			fireArcEvent(arcToRemove, false);
			return new DummyIterator();
		} else
			return null;
	}

	public INode addNode() {
		StandardNode nodeNew = null;
		System.out.println("addNode(): listNodeFreeIndexes.size() = "
				+ listNodeFreeIndexes.size() + "nodes.length = " + nodes.length);
		if (listNodeFreeIndexes.size() > 0) {
			int indexNewNode;
			indexNewNode = ((Integer) listNodeFreeIndexes.remove(0)).intValue();
			nodeNew = new StandardNode(indexNewNode);
			nodes[indexNewNode] = nodeNew;
		} else {
			StandardNode[] nodesTmp = new StandardNode[nodes.length + 1];
			Arrays.arrayCopy(nodes, nodesTmp);
			nodeNew = new StandardNode(nodes.length);
			nodesTmp[nodes.length] = nodeNew;
			nodes = nodesTmp;
		}
		actualize();
		fireNodeEvent(nodeNew, true);
		return nodeNew;
	}

	/**
	 * Returns the removed arcs, or null when aNode is not the node stored at its index.
	 */
	public IArcIterator removeNode(INode aNode) {
		System.out.println("removeNode(): listNodeFreeIndexes.size() = "
				+ listNodeFreeIndexes.size() + "nodes.length = " + nodes.length);
		StandardNode nodeToRemove = (StandardNode) aNode;
		// The arcs leaving from or arriving at the node are removed first and returned.
		if ((nodeToRemove.index < nodes.length)
				&& (nodes[nodeToRemove.index] == nodeToRemove)) {
			ArrayList listArcsRemoved = new ArrayList();
			// Each arc touching the node in either direction goes through removeArc, so each fires
			// its own recalculation and arc event before the node event. Clearing arcs[i] inside
			// that call does not disturb the scan, which only moves forward.
			for (int i = 0; i < arcs.length; i++)
				if ((arcs[i] != null) && ((arcs[i].fromNode == nodeToRemove.index)
						|| (arcs[i].toNode == nodeToRemove.index))) {
					listArcsRemoved.add(arcs[i]);
					removeArc(arcs[i]);
				}
			// The slot is freed only after all its arcs are gone, so no stored arc refers to it.
			listNodeFreeIndexes.add(new Integer(nodeToRemove.index));
			nodes[nodeToRemove.index] = null;
			actualize();
			fireNodeEvent(nodeToRemove, false);
			return new ListArcIterator(listArcsRemoved.iterator());
		} else
			return null;
	}

	public IGraphFunc getGraphFunction(String aFuncName) {
		return (IGraphFunc) mapGraphFuncs.get(aFuncName);
	}

	public void addGraphFunction(IGraphFunc aGraphFunc) {
		mapGraphFuncs.put(aGraphFunc.getName(), aGraphFunc);
	}

	public void removeGraphFunction(IGraphFunc aGraphFunc) {
		mapGraphFuncs.remove(aGraphFunc.getName());
	}

	/**
	 * Each call returns a new factory; functions it creates affect this graph only after
	 * addGraphFunction.
	 */
	public IGraphFuncFactory getGraphFuncFactory() {
		return new StandardGraphFuncFactory();
	}

	public INodeIterator getNextNodes(INode aNode) {
		return new StandardNodeIterator((StandardNode) aNode);
	}

	/**
	 * Reuses an existing StandardNodeIterator by pointing it at the head of aNode's outgoing list
	 * instead of allocating a new one.
	 */
	public INodeIterator getNextNodes(INode aNode, INodeIterator aNodeIterator) {
		((StandardNodeIterator) aNodeIterator).arcIt = ((StandardNode) aNode).fowardArcs;
		return aNodeIterator;
	}

	public IArcIterator getNextArcs(INode aNode) {
		return new StandardArcIterator((StandardNode) aNode);
	}

	public IArcIterator getNextArcs(INode aNode, IArcIterator anArcIterator) {
		((StandardArcIterator) anArcIterator).arcIt = ((StandardNode) aNode).fowardArcs;
		return anArcIterator;
	}

	public INode getNodeTo(IDirectedArc anArc) {
		return nodes[((StandardDirectedArc) anArc).toNode];
	}

	public INode getNodeFrom(IDirectedArc anArc) {
		return nodes[((StandardDirectedArc) anArc).fromNode];
	}

	public INodeIterator getNodeIterator() {
		return new AllNodesIterator();
	}

	public IArcIterator getDirectedArcIterator() {
		return new AllArcsIterator();
	}

	/**
	 * Array length minus free slots: 5 slots with 2 freed gives 3.
	 */
	public int getNumberOfNodes() {
		return nodes.length - listNodeFreeIndexes.size();
	}

	public int getNumberOfArcs() {
		return arcs.length - listArcFreeIndexes.size();
	}

	/**
	 * Asks every registered graph function to recalculate its values.
	 */
	protected void actualize() {
		// Runs after every structural edit; the Standard*GraphFunc classes in this package have
		// empty reCalcValues, so only other registered functions do work here.
		Set setFuncs = mapGraphFuncs.entrySet();
		Iterator it = setFuncs.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			((IGraphFunc) ((Map.Entry) o).getValue()).reCalcValues();
		}
	}

	/**
	 * Yields the target node of each arc on one node's outgoing list, newest arc first; arcIt is
	 * -1 at the end, so nextNode must be called only while hasNext is true.
	 */
	class StandardNodeIterator implements INodeIterator {
		protected int arcIt;
		protected int oldIt;

		public StandardNodeIterator(StandardNode aNode) {
			arcIt = aNode.fowardArcs;
		}

		public INode nextNode() {
			oldIt = arcIt;
			// Advance before returning so hasNext reflects the following arc; oldIt keeps the arc
			// being returned.
			arcIt = arcs[arcIt].nextFowardArc;
			return nodes[arcs[oldIt].toNode];
		}

		public boolean hasNext() {
			return (arcIt != -1);
		}

		public Object next() {
			return nextNode();
		}

		public void remove() {
			throw new java.lang.UnsupportedOperationException();
		}
	}

	/**
	 * Same walk as StandardNodeIterator, yielding the arcs themselves.
	 */
	class StandardArcIterator implements IArcIterator {
		protected int arcIt;
		protected int oldIt;

		public StandardArcIterator(StandardNode aNode) {
			arcIt = aNode.fowardArcs;
		}

		public IDirectedArc nextArc() {
			oldIt = arcIt;
			arcIt = arcs[arcIt].nextFowardArc;
			return arcs[oldIt];
		}

		public boolean hasNext() {
			return (arcIt != -1);
		}

		public Object next() {
			return nextArc();
		}

		public void remove() {
			throw new java.lang.UnsupportedOperationException();
		}
	}

	/**
	 * Walks the node array skipping null slots; hasNext compares nodes fetched with the live count
	 * taken once at construction, so later edits do not change that count.
	 */
	class AllNodesIterator implements INodeIterator {
		protected int it = 0;
		protected int elemNum = 0;
		protected int sizeActual;

		public AllNodesIterator() {
			sizeActual = nodes.length - listNodeFreeIndexes.size();
		}

		public INode nextNode() {
			// Running past the array end raises ArrayIndexOutOfBoundsException, which is turned
			// into NoSuchElementException.
			try {
				while (nodes[it] == null)
					it++;
				elemNum++; //increment the number of the fetched elements.
				return nodes[it++];
			} catch (Exception e) {
				throw new NoSuchElementException();
			}
		}

		public boolean hasNext() {
			return (elemNum < sizeActual);
		}

		public Object next() {
			return nextNode();
		}

		public void remove() {
			throw new java.lang.UnsupportedOperationException();
		}

	}

	/**
	 * Arc counterpart of AllNodesIterator, with the same count snapshot and null skipping.
	 */
	class AllArcsIterator implements IArcIterator {
		protected int it = 0;
		protected int elemNum = 0;
		protected int sizeActual;

		public AllArcsIterator() {
			sizeActual = arcs.length - listArcFreeIndexes.size();
		}

		public IDirectedArc nextArc() {
			try {
				while (arcs[it] == null)
					it++;

				elemNum++; //increment the number of the fetched elements.
				return arcs[it++];
			} catch (Exception e) {
				throw new NoSuchElementException();
			}
		}

		public boolean hasNext() {
			return (elemNum < sizeActual);
		}

		public Object next() {
			return nextArc();
		}

		public void remove() {
			throw new java.lang.UnsupportedOperationException();
		}

	}

	class DummyIterator implements IArcIterator, INodeIterator {
		public INode nextNode() {
			throw new NoSuchElementException();
		}

		public IDirectedArc nextArc() {
			throw new NoSuchElementException();
		}

		public boolean hasNext() {
			return false;
		}

		public Object next() {
			throw new NoSuchElementException();
		}

		public void remove() {
			throw new java.lang.UnsupportedOperationException();
		}
	}

	/**
	 * Iterates the arcs returned by removeNode.
	 */
	class ListArcIterator implements IArcIterator {
		protected Iterator it;

		public ListArcIterator(Iterator anIt) {
			it = anIt;
		}

		public IDirectedArc nextArc() {
			return (IDirectedArc) it.next();
		}

		public boolean hasNext() {
			return it.hasNext();
		}

		public Object next() {
			return nextArc();
		}

		public void remove() {
			throw new java.lang.UnsupportedOperationException();
		}
	}

	public void addEditableGraphListener(EditableGraphListener anAgentLstnr) {
		listListeners.add(anAgentLstnr);
	}

	public void removeEditableGraphListener(EditableGraphListener anAgentLstnr) {
		listListeners.remove(anAgentLstnr);
	}

	/**
	 * One event object is shared by all listeners; isAdded picks nodeAdded or nodeRemoved.
	 */
	private void fireNodeEvent(INode aNode, boolean isAdded) {
		NodeEvent evt = new NodeEvent(aNode, this);
		for (int i = 0; i < listListeners.size(); i++)
			if (isAdded)
				((EditableGraphListener) listListeners.get(i)).nodeAdded(evt);
			else
				((EditableGraphListener) listListeners.get(i)).nodeRemoved(evt);
	}

	private void fireArcEvent(IDirectedArc anArc, boolean isAdded) {
		ArcEvent evt = new ArcEvent(anArc, this);
		for (int i = 0; i < listListeners.size(); i++)
			if (isAdded)
				((EditableGraphListener) listListeners.get(i)).arcAdded(evt);
			else
				((EditableGraphListener) listListeners.get(i)).arcRemoved(evt);
	}
}
