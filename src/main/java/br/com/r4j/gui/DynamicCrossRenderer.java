/*
 * Draws a dashed crosshair through the mouse position over a component, labelled with that
 * position mapped back through an affine transform. mouseMoved shifts the current point into
 * ptLast and calls draw, which works in XOR mode: drawing the previous cross and label again
 * erases them, then the new ones are drawn. bFirstCross skips that erase while no cross is on
 * screen, and resetCross sets it again. The transform is read from an ObjectHolder on every draw,
 * so whoever shares the holder can swap it at any time.
 */
package br.com.r4j.gui;

import br.com.r4j.commons.util.ObjectHolder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class DynamicCrossRenderer extends MouseInputAdapter {

    private JComponent  comp    = null;
    private boolean     bEnabled= false;
    private Stroke      myStroke= null;
    private HashMap     mapHints= null;

    private Point ptLast        = null;
    private Point ptActual      = null;
    private ObjectHolder    holderAffTrns   = null;
    private boolean bFirstCross = true;
    private Point ptInvActual = new Point(0,0);
    private Point ptInvLast = new Point(0,0);

    public DynamicCrossRenderer(JComponent aComp) {
        comp = aComp;

        float[] matrix = new float[11];
        matrix[1] = (float)1.0;
        matrix[2] = (float)1.0;
        matrix[3] = (float)1.0;
        matrix[4] = (float)1.0;
        matrix[5] = (float)1.0;
        matrix[6] = (float)1.0;
        matrix[7] = (float)1.0;
        matrix[8] = (float)1.0;
        matrix[9] = (float)1.0;
        matrix[10] = (float)1.0;

        myStroke = new BasicStroke((float)1.5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND,
                (float)1.0, matrix,(float)0.1);

        mapHints =  new HashMap();
        mapHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        // Starts with an identity transform, so labels show raw component coordinates until
        // setTransformSource supplies another holder.
        holderAffTrns = new ObjectHolder(new AffineTransform());
        ptLast = new Point(0,0);
        ptActual = new Point(0,0);
    }

    public void mouseMoved(MouseEvent e) {
        ptLast = ptActual;
        ptActual = e.getPoint();
        // Paints straight onto the component's current Graphics, outside the normal paint cycle,
        // and draws nothing unless setCrossEnabled(true) was called.
        draw((Graphics2D)comp.getGraphics());
    }

    public void setCrossEnabled(boolean aVal) {
        bEnabled = aVal;
    }

    public void setTransformSource(ObjectHolder aHolder) {
        holderAffTrns=aHolder;
    }

    public void draw(Graphics2D g2d) {
        try {
            Rectangle   rectBounds = null;

            if (bEnabled) {
                g2d.setXORMode(Color.white);
                g2d.setStroke(myStroke);

                // Only the width and height of these bounds are used, because every line starts at
                // 0 and runs to that extent.
                rectBounds = g2d.getClipBounds();

                if (rectBounds==null) {
                    if ((rectBounds = comp.getBounds(new Rectangle(0,0,500,500)))==null) rectBounds = new Rectangle(0,0,500,500);
                }

                // Drawing the last cross again in XOR mode with the same stroke restores the
                // pixels beneath it.
                if (!bFirstCross) {
                    g2d.drawLine(0,ptLast.y, rectBounds.width, ptLast.y);
                    g2d.drawLine(ptLast.x,0, ptLast.x, rectBounds.height);
                }

                g2d.drawLine(0,ptActual.y, rectBounds.width, ptActual.y);
                g2d.drawLine(ptActual.x,0, ptActual.x, rectBounds.height);

                AffineTransform affTrns = (AffineTransform)holderAffTrns.get();
                // The Point target receives rounded coordinates. For example, with a scale of 2
                // the point (100,40) gives the label "(50,20)", which is drawn at (103,50).
                affTrns.inverseTransform(ptActual, ptInvActual);

                if (!bFirstCross) {
                    // The old label is recomputed with the current transform, so it is erased only
                    // if the transform has not changed since that label was drawn.
                    affTrns.inverseTransform(ptLast, ptInvLast);
                    g2d.drawString("("+ptInvLast.x+","+ptInvLast.y+")",ptLast.x+3,ptLast.y+10);
                } else bFirstCross=false;
                g2d.drawString("("+ptInvActual.x+","+ptInvActual.y+")",ptActual.x+3,ptActual.y+10);
            }
        } catch (NoninvertibleTransformException e) {
            // A non-invertible transform stops the draw here. On a first cross bFirstCross stays
            // true, because the exception comes before it is cleared.
            e.printStackTrace();
            System.out.println("java.awt.geom.NoninvertibleTransformException");
        }
    }

    public void resetCross() {
        // Call this when the last cross is no longer on screen, so the next draw does not XOR a
        // stale cross back onto the component.
        bFirstCross = true;
    }
}
