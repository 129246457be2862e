/*
 * Turns mouse input on a Swing graph canvas into node and arc events and redraws, so that a node
 * can be dragged along with its arcs. A press on a node caches that node, its render info, its
 * connected arcs and their render infos. Drags and the release reuse that cache, so they act only
 * after a press that hit a node. Each handler fires the listener event, calls the matching
 * I2DRenderableGraphElementEventSink hook when the info implements it, and then asks the info to
 * updateDraw.
 */
package br.com.r4j.graph.renderablegraph.swing;

import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.renderablegraph.I2DRenderableDirectedArcInfo;
import br.com.r4j.graph.renderablegraph.I2DRenderableNodeInfo;
import br.com.r4j.graph.renderablegraph.events.I2DRenderableGraphElementEventSink;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.MouseInputListener;

public class DefaultNodeBasedJGraph extends AbstractJGraph {

    /**
     * One handler object is registered for both button and motion events, so mouseDragged and
     * mouseReleased read the cache that mousePressed filled.
     */
    public DefaultNodeBasedJGraph() {
        super();
        MyMouseHandler mouseLstnrTmp = new MyMouseHandler();
        addMouseListener(mouseLstnrTmp);
        addMouseMotionListener(mouseLstnrTmp);
    }

    class MyMouseHandler implements MouseInputListener {

        /**
         * These are null outside a press on a node; listLastArcsInfo holds the render info of each
         * arc in listLastArcs at the same index.
         */
        private INode lastNode;
        private I2DRenderableNodeInfo lastNodeInfo = null;
        private ArrayList listLastArcs = null;
        private ArrayList listLastArcsInfo = null;
        private Point ptTmp = new Point(0, 0);

        public MyMouseHandler() {
            lastNode = null;
        }

        public void mouseClicked(MouseEvent e) {
            // getGraphics returns null while the component is not displayable, and then the click
            // is ignored; the context it does return is released with dispose.
            Graphics2D gr2D = (Graphics2D) (getGraphics());
            if (gr2D != null) {
                Point ptTranslated = (Point) canvasInvAffTrf.transform(e.getPoint(), ptTmp);

                INode nodeTmp = getNodeThatContainsPoint(ptTranslated);
                if (null != nodeTmp) {
                    fireNodeClickedPerformed(createRenderableNodeEvent(nodeTmp, gr2D));
                    // A click only fires the event and the hook and redraws nothing, so an
                    // appearance change made by the hook shows at the next redraw.
                    if (myRenderNodeFunc.getValue(nodeTmp) instanceof I2DRenderableGraphElementEventSink) {
                        ((I2DRenderableGraphElementEventSink) (myRenderNodeFunc.getValue(nodeTmp))).wasClicked();
                    }
                }
                gr2D.dispose();
            }
        }

        public void mousePressed(MouseEvent e) {
            Graphics2D gr2D = (Graphics2D) (getGraphics());
            if (gr2D != null) {
                Point ptTranslated = (Point) canvasInvAffTrf.transform(e.getPoint(), ptTmp);

                // Every press overwrites lastNode, so a press on empty space leaves it null and
                // the following drags and release do nothing.
                lastNode = getNodeThatContainsPoint(ptTranslated);
                if (null != lastNode) {                    
                    fireNodePressedPerformed(createRenderableNodeEvent(lastNode, gr2D));
                    lastNodeInfo = (I2DRenderableNodeInfo) (myRenderNodeFunc.getValue(lastNode));
                    if (lastNodeInfo instanceof I2DRenderableGraphElementEventSink) {
                        ((I2DRenderableGraphElementEventSink) lastNodeInfo).wasPressed();
                    }
                    // Runs after wasPressed so that the redraw shows the changed state; with
                    // Impl2DRenderableNodeInfo, the 30 by 30 blue circle becomes a 60 by 60 red
                    // one.
                    lastNodeInfo.updateDraw(gr2D);
                    // The arcs are fetched once here and kept until release. Each arc is redrawn
                    // now because the node's new size changes where the arc ends.
                    listLastArcs = getArcsThatConnectToNode(lastNode);
                    Iterator itArcs = listLastArcs.iterator();
                    listLastArcsInfo = new ArrayList();
                    while (itArcs.hasNext()) {
                        IDirectedArc arc = (IDirectedArc) itArcs.next();
                        I2DRenderableDirectedArcInfo arcInfo = (I2DRenderableDirectedArcInfo) myRenderDirectedArcFunc.getValue(arc);
                        listLastArcsInfo.add(arcInfo);
                        arcInfo.updateDraw(gr2D);
                    }
                }
                gr2D.dispose();
            }
        }

        public void mouseDragged(MouseEvent e) {
            Graphics2D gr2D = (Graphics2D) (getGraphics());
            if (gr2D != null) {
                if (lastNode != null) {
                    Point ptTranslated = (Point) canvasInvAffTrf.transform(e.getPoint(), ptTmp);

                    fireNodeDraggedPerformed(createRenderableNodeEvent(lastNode, gr2D));
                    if (lastNodeInfo instanceof I2DRenderableGraphElementEventSink) {
                        ((I2DRenderableGraphElementEventSink) lastNodeInfo).wasDragged(ptTranslated);
                    }
                    lastNodeInfo.updateDraw(gr2D);

                    Iterator itArcs = listLastArcs.iterator();
                    Iterator itArcsInfos = listLastArcsInfo.iterator();
                    // The two iterators advance together, with the info list driving the loop;
                    // this relies on mousePressed having filled both lists in the same order.
                    while (itArcsInfos.hasNext()) {
                        IDirectedArc arc = (IDirectedArc) itArcs.next();
                        I2DRenderableDirectedArcInfo arcInfo = (I2DRenderableDirectedArcInfo) itArcsInfos.next();
                        fireArcDraggedPerformed(createRenderableArcEvent(arc, gr2D));
                        if (arcInfo instanceof I2DRenderableGraphElementEventSink) {
                            ((I2DRenderableGraphElementEventSink) arcInfo).wasDragged(ptTranslated);
                        }
                        arcInfo.updateDraw(gr2D);
                    }

                    gr2D.dispose();
                    // Revalidation happens only when updateCanvasBounds reports that the moved
                    // node changed the canvas bounds.
                    if (updateCanvasBounds(lastNodeInfo)) {
                        DefaultNodeBasedJGraph.this.revalidate();
                    }
                }
            }
        }

        public void mouseReleased(MouseEvent e) {
            Graphics2D gr2D = (Graphics2D) (getGraphics());
            if (gr2D != null) {
                if (lastNode != null) {
                    fireNodeReleasedPerformed(createRenderableNodeEvent(lastNode, gr2D));
                    if (lastNodeInfo instanceof I2DRenderableGraphElementEventSink) {
                        ((I2DRenderableGraphElementEventSink) lastNodeInfo).wasReleased();
                    }
                    // Works like mouseDragged but calls the release hooks; the node implementation
                    // here restores the small blue circle before this redraw.
                    lastNodeInfo.updateDraw(gr2D);

                    Iterator itArcs = listLastArcs.iterator();
                    Iterator itArcsInfos = listLastArcsInfo.iterator();
                    while (itArcsInfos.hasNext()) {
                        IDirectedArc arc = (IDirectedArc) itArcs.next();
                        I2DRenderableDirectedArcInfo arcInfo = (I2DRenderableDirectedArcInfo) itArcsInfos.next();
                        fireArcReleasedPerformed(createRenderableArcEvent(arc, gr2D));
                        if (arcInfo instanceof I2DRenderableGraphElementEventSink) {
                            ((I2DRenderableGraphElementEventSink) arcInfo).wasReleased();
                        }
                        arcInfo.updateDraw(gr2D);
                    }

                    // Clearing the cache ends the press, so a later drag without a new press on a
                    // node is ignored.
                    lastNode = null;
                    lastNodeInfo = null;
                    listLastArcs = null;
                    listLastArcsInfo = null;
                    gr2D.dispose();
                }
            }
        }

        public void mouseMoved(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }
}
