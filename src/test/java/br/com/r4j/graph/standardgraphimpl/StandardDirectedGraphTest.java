/*
 * Checks the standard directed graph from GraphFactory: adding nodes and arcs, walking successors
 * and arcs, removing arcs and nodes, and the events an EditableGraphListener receives. setUp
 * creates a new graph and a listener that appends each event's name and target to one list, so a
 * single equals check covers both order and targets.
 */
package br.com.r4j.graph.standardgraphimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import br.com.r4j.graph.GraphFactory;
import br.com.r4j.graph.IAccessibleGraph;
import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.IEditableGraph;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.events.ArcEvent;
import br.com.r4j.graph.events.EditableGraphListener;
import br.com.r4j.graph.events.NodeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class StandardDirectedGraphTest
{
    private IEditableGraph graph;
    private List listEvents = new ArrayList();

    @Before
    public void setUp()
    {
        // The cast to IEditableGraph gives access to editing and to registering listeners.
        graph = (IEditableGraph) GraphFactory.createDirectedGraph(GraphFactory.standardGraph);
        graph.addEditableGraphListener(new EditableGraphListener()
        {
            public void arcRemoved(ArcEvent e) { listEvents.addAll(Arrays.asList("arcRemoved", e.getArc())); }
            public void arcAdded(ArcEvent e) { listEvents.addAll(Arrays.asList("arcAdded", e.getArc())); }
            public void nodeRemoved(NodeEvent e) { listEvents.addAll(Arrays.asList("nodeRemoved", e.getNode())); }
            public void nodeAdded(NodeEvent e) { listEvents.addAll(Arrays.asList("nodeAdded", e.getNode())); }
        });
    }

    /**
     * Drains an iterator into a list so its order can be compared with equals.
     */
    private static List toList(Iterator it)
    {
        List list = new ArrayList();
        while (it.hasNext())
            list.add(it.next());
        return list;
    }

    @Test
    public void buildsWalksAndEditsAGraphFiringItsEvents()
    {
        INode a = graph.addNode(), b = graph.addNode(), c = graph.addNode();
        IDirectedArc ab = graph.addArc(a, b), ac = graph.addArc(a, c);
        IAccessibleGraph acc = (IAccessibleGraph) graph;
        // Successors come newest arc first: a got its arc to b and then its arc to c, so the walk
        // gives c, b, and the arcs ac, ab.
        assertEquals(Arrays.asList(c, b), toList(acc.getNextNodes(a)));
        assertEquals(Arrays.asList(ac, ab), toList(acc.getNextArcs(a)));
        assertSame(a, acc.getNodeFrom(ab));
        assertSame(b, acc.getNodeTo(ab));

        // removeArc returns non-null for an existing arc; the remaining arc, nodes and counts show
        // that only ab went.
        assertNotNull(graph.removeArc(ab));
        assertEquals(Arrays.asList(ac), toList(graph.getDirectedArcIterator()));
        // The node iterator keeps insertion order, unlike the successor walk.
        assertEquals(Arrays.asList(a, b, c), toList(graph.getNodeIterator()));
        assertEquals(3, graph.getNumberOfNodes());
        assertEquals(1, graph.getNumberOfArcs());
        assertEquals(Arrays.asList("nodeAdded", a, "nodeAdded", b, "nodeAdded", c,
            "arcAdded", ab, "arcAdded", ac, "arcRemoved", ab), listEvents);
    }

    @Test
    public void removeNodeRemovesAndReturnsItsArcsSoAReusedSlotHasNone()
    {
        INode a = graph.addNode(), b = graph.addNode();
        IDirectedArc ab = graph.addArc(a, b), ba = graph.addArc(b, a);
        listEvents.clear();

        // Removing a returns both its outgoing arc ab and its incoming arc ba, and fires
        // arcRemoved for each before nodeRemoved.
        assertEquals(Arrays.asList(ab, ba), toList(graph.removeNode(a)));
        INode c = graph.addNode();
        // b has no next arcs, so ba was also taken out of b's own list, and the new node c starts
        // with no arcs left from a.
        assertFalse(((IAccessibleGraph) graph).getNextArcs(b).hasNext());
        assertEquals(0, graph.getNumberOfArcs());
        // Events were cleared after setup, so only the removals and the one addition appear, in
        // that order.
        assertEquals(Arrays.asList("arcRemoved", ab, "arcRemoved", ba, "nodeRemoved", a, "nodeAdded", c), listEvents);
    }
}
