/*
 * Drives a DefaultNodeBasedJGraph shown in a JFrame with synthetic mouse events and records what
 * its listener receives. setUp builds two nodes joined by one arc on the event thread. The
 * dispatch helper sends each event there and waits for it, and tearDown disposes the frame. The
 * tests check the order of node and arc events for press, drag and release, hit testing at the old
 * and new positions, the preferred size after a drag, and that a plain click fires only the node
 * event.
 */
package br.com.r4j.graph.renderablegraph.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.renderablegraph.events.I2DRenderableGraphListener;
import br.com.r4j.graph.renderablegraph.events.RenderableArcEvent;
import br.com.r4j.graph.renderablegraph.events.RenderableNodeEvent;
import br.com.r4j.graph.renderablegraph.swing.testImpl.Impl2DRenderableDirectedArcInfo;
import br.com.r4j.graph.renderablegraph.swing.testImpl.Impl2DRenderableNodeInfo;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DefaultNodeBasedJGraphTest
{
    private JFrame frame;
    private DefaultNodeBasedJGraph graph;
    private INode node1, node2;
    private IDirectedArc arc;
    /**
     * Each listener call appends its name followed by the node or arc, so one equals check covers
     * both the order and the targets.
     */
    private List listEvents = new ArrayList();

    @Before
    public void setUp() throws Exception
    {
        // Swing components are built and shown on the event thread; invokeAndWait keeps the test
        // from starting before the frame is up.
        SwingUtilities.invokeAndWait(() -> {
            graph = new DefaultNodeBasedJGraph();
            node1 = graph.addNode();
            // node1 is placed at (50,50) and node2 at (150,100), the points the tests later press
            // and click.
            Impl2DRenderableNodeInfo info1 = new Impl2DRenderableNodeInfo(new Point(50, 50), "a");
            graph.setNodeInfo(node1, info1);
            node2 = graph.addNode();
            Impl2DRenderableNodeInfo info2 = new Impl2DRenderableNodeInfo(new Point(150, 100), "b");
            graph.setNodeInfo(node2, info2);
            arc = graph.addArc(node1, node2);
            // The arc's info holds both node infos, so it can draw between their current
            // positions.
            graph.setArcInfo(arc, new Impl2DRenderableDirectedArcInfo(info1, info2));
            graph.addI2DRenderableGraphListener(new I2DRenderableGraphListener()
            {
                public void arcClicked(RenderableArcEvent e) { listEvents.addAll(Arrays.asList("arcClicked", e.getArc())); }
                public void arcPressed(RenderableArcEvent e) { listEvents.addAll(Arrays.asList("arcPressed", e.getArc())); }
                public void arcReleased(RenderableArcEvent e) { listEvents.addAll(Arrays.asList("arcReleased", e.getArc())); }
                public void arcDragged(RenderableArcEvent e) { listEvents.addAll(Arrays.asList("arcDragged", e.getArc())); }
                public void nodeClicked(RenderableNodeEvent e) { listEvents.addAll(Arrays.asList("nodeClicked", e.getNode())); }
                public void nodePressed(RenderableNodeEvent e) { listEvents.addAll(Arrays.asList("nodePressed", e.getNode())); }
                public void nodeReleased(RenderableNodeEvent e) { listEvents.addAll(Arrays.asList("nodeReleased", e.getNode())); }
                public void nodeDragged(RenderableNodeEvent e) { listEvents.addAll(Arrays.asList("nodeDragged", e.getNode())); }
            });
            frame = new JFrame();
            frame.getContentPane().add(graph);
            frame.pack();
            frame.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void dispatch(int id, int x, int y) throws Exception
    {
        // Pressed and dragged events carry the left-button mask, as a real drag would; clicked and
        // released events carry none.
        int modifiers = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
        // Sends each event straight to the component on the event thread and waits for it, with a
        // click count of 1 and button 1, so the listener has run before the next line.
        SwingUtilities.invokeAndWait(() -> graph.dispatchEvent(
            new MouseEvent(graph, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    public void pressDragAndReleaseOnANodeMoveItsRendererAndFireItsEvents() throws Exception
    {
        // The press lands on node1 at (50,50); the drag and release at (250,200) move it there.
        dispatch(MouseEvent.MOUSE_PRESSED, 50, 50);
        dispatch(MouseEvent.MOUSE_DRAGGED, 250, 200);
        dispatch(MouseEvent.MOUSE_RELEASED, 250, 200);

        // The press fires only the node event. The drag and the release each fire the node event
        // followed by one for its attached arc.
        assertEquals(Arrays.asList("nodePressed", node1, "nodeDragged", node1, "arcDragged", arc,
            "nodeReleased", node1, "arcReleased", arc), listEvents);
        // Hit testing follows the moved renderer: the new point finds node1, and the old point now
        // finds nothing.
        assertSame(node1, graph.getObjectForPoint(new Point(250, 200)));
        assertNull(graph.getObjectForPoint(new Point(50, 50)));
        // the canvas grew to hold the dragged node, 60 wide while pressed
        assertEquals(new Dimension(280, 230), graph.getPreferredSize());
    }

    @Test
    public void clickOnANodeFiresNodeClickedOnly() throws Exception
    {
        // Clicks on node2 at (150,100) with no press or release around it.
        dispatch(MouseEvent.MOUSE_CLICKED, 150, 100);

        assertEquals(Arrays.asList("nodeClicked", node2), listEvents);
    }
}
