/*
 * Opens a window showing a DefaultNodeBasedJGraph with two labelled nodes joined by one directed
 * arc, then adds an unlabelled node at each mouse click. Each node is made with addNode and then
 * given its drawable info through setNodeInfo, and the arc info is bound to the arc handle that
 * addArc returns.
 */
package br.com.r4j.graph.test;

import br.com.r4j.graph.INode;
import br.com.r4j.graph.renderablegraph.swing.DefaultNodeBasedJGraph;
import br.com.r4j.graph.renderablegraph.swing.testImpl.Impl2DRenderableDirectedArcInfo;
import br.com.r4j.graph.renderablegraph.swing.testImpl.Impl2DRenderableNodeInfo;
import br.com.r4j.gui.JAppFrame;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputListener;

/*
 Class for quick testing of renderable graphs.
 */

public class RenderGraphTest {

    public RenderGraphTest() {
    }

    public static void main( String[] args ) {
        JAppFrame frame = new JAppFrame(new JPanel());
        frame.setSize(200,200);
        frame.setVisible(true);

        DefaultNodeBasedJGraph myGraph = new DefaultNodeBasedJGraph();
        frame.getContentPane().add( new JScrollPane(myGraph));

        INode   node1 = myGraph.addNode();
        Impl2DRenderableNodeInfo t1 = new Impl2DRenderableNodeInfo(new Point(50,50), "node 1");
        myGraph.setNodeInfo(node1, t1);

        INode   node2 = myGraph.addNode();
        Impl2DRenderableNodeInfo t2 = new Impl2DRenderableNodeInfo(new Point(300,300), "node 222222222222222");
        myGraph.setNodeInfo(node2, t2);

        // The arc info is built from the node infos t1 and t2, not from the INode handles, so both
        // infos must exist before the arc is made.
        Impl2DRenderableDirectedArcInfo  a1 = new Impl2DRenderableDirectedArcInfo(t1, t2);

        myGraph.setArcInfo( myGraph.addArc(node1, node2), a1);

        // Only mouseClicked does any work, and because the listener is registered with
        // addMouseListener alone, mouseMoved and mouseDragged are never delivered to it.
        myGraph.addMouseListener(new MyMouseListener(myGraph));
        // pack replaces the 200 by 200 size set earlier with the preferred size of the contents.
        frame.pack();

    }

    static class MyMouseListener implements MouseInputListener {
        DefaultNodeBasedJGraph myGraph = null;

        public MyMouseListener(DefaultNodeBasedJGraph aGraph) {
            myGraph = aGraph;
        }

        public void mouseDragged(MouseEvent e){}
        public void mouseClicked(MouseEvent e){
            INode   node1 = myGraph.addNode();
            // The new node's info takes the click point in the graph component's own coordinates
            // and has no label.
            Impl2DRenderableNodeInfo t1 = new Impl2DRenderableNodeInfo(e.getPoint());
            myGraph.setNodeInfo(node1, t1);

        }
        public void mousePressed(MouseEvent e){}
        public void mouseReleased(MouseEvent e){}
        public void mouseMoved(MouseEvent e){}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
    }
}
