/*
 * Runs the RenderGraphTest demo program, finds the frame it opened and reaches the graph component
 * through the scroll pane that is the content pane's first component. The test then checks
 * rendered colours pixel by pixel while it drives the graph with synthetic mouse events. pixels
 * paints the component into an offscreen image on the EDT, and dispatch delivers each event on the
 * EDT with invokeAndWait, so every check sees the state after the event was handled. Nodes are
 * expected blue, a pressed or dragged node red, and a click on empty space adds a third node.
 */
package br.com.r4j.graph.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import br.com.r4j.graph.renderablegraph.swing.DefaultNodeBasedJGraph;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RenderGraphProgramTest
{
    /**
     * Colours are 24-bit RGB values; pixels masks alpha off so that the comparisons against these
     * values match.
     */
    private static final int WHITE = 0xFFFFFF, BLUE = 0x0000FF, RED = 0xFF0000;

    private DefaultNodeBasedJGraph graph;

    /**
     * The rgbs array is filled inside the EDT lambda, and invokeAndWait returns only after the
     * lambda has run, so the array is complete when it is returned.
     */
    private int[] pixels(int[][] points) throws Exception
    {
        int[] rgbs = new int[points.length];
        SwingUtilities.invokeAndWait(() -> {
            BufferedImage img = new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics gr = img.getGraphics();
            graph.paint(gr);
            gr.dispose();
            for (int i = 0; i < points.length; i++)
                rgbs[i] = img.getRGB(points[i][0], points[i][1]) & 0xFFFFFF;
        });
        return rgbs;
    }

    private void dispatch(int id, int x, int y) throws Exception
    {
        // Press and drag carry the button-1 down mask, as a real drag does; release and click
        // carry none.
        int modifiers = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
        SwingUtilities.invokeAndWait(() -> graph.dispatchEvent(
            new MouseEvent(graph, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    public void showsTwoNodesAndAnArrowThatPressDragAndClickChange() throws Exception
    {
        // Frames that already exist are recorded, so the demo's frame is found by difference; if
        // several frames are new, the last one in getFrames is kept.
        List listBefore = Arrays.asList(Frame.getFrames());
        RenderGraphTest.main(new String[0]);
        Frame frame = null;
        for (Frame frameTmp : Frame.getFrames())
            if (!listBefore.contains(frameTmp))
                frame = frameTmp;
        try
        {
            // An empty invokeAndWait lets every event that main queued run before the component
            // tree is read.
            SwingUtilities.invokeAndWait(() -> {});
            graph = (DefaultNodeBasedJGraph) ((JScrollPane) ((javax.swing.JFrame) frame).getContentPane().getComponent(0)).getViewport().getView();
            // node 1 at (50,50), node 2 at (300,300), the arrow along the diagonal between them
            int[] rgbs = pixels(new int[][] {{50, 50}, {300, 300}, {175, 175}});
            assertEquals(BLUE, rgbs[0]);
            assertEquals(BLUE, rgbs[1]);
            // The arrow's colour is not fixed; the midpoint of the diagonal, (175,175), only has
            // to be painted.
            assertNotEquals(WHITE, rgbs[2]);

            dispatch(MouseEvent.MOUSE_PRESSED, 50, 50);
            assertEquals(RED, pixels(new int[][] {{50, 50}})[0]);
            // Dragging from (50,50) to (120,60) moves node 1: the new spot turns red and the old
            // spot turns white.
            dispatch(MouseEvent.MOUSE_DRAGGED, 120, 60);
            rgbs = pixels(new int[][] {{120, 60}, {50, 50}});
            assertEquals(RED, rgbs[0]);
            assertEquals(WHITE, rgbs[1]);
            dispatch(MouseEvent.MOUSE_RELEASED, 120, 60);
            // On release the node keeps its new place and goes back to blue.
            assertEquals(BLUE, pixels(new int[][] {{120, 60}})[0]);

            // The point (200,120) lies off both nodes and off the diagonal arrow, so the click
            // lands on empty space and a node is created there.
            dispatch(MouseEvent.MOUSE_CLICKED, 200, 120);
            assertEquals(3, graph.getNumberOfNodes());
            assertEquals(BLUE, pixels(new int[][] {{200, 120}})[0]);
        }
        finally
        {
            // JAppFrame ends the JVM when it is closed
            for (WindowListener lstnr : frame.getWindowListeners())
                frame.removeWindowListener(lstnr);
            frame.dispose();
        }
    }
}
