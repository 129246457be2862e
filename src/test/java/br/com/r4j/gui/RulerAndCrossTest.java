/*
 * Paints JRuleHeader into offscreen images under chosen clips and checks where the gray tick
 * pixels fall. It also checks that the ruler's preferred thickness follows the transform in the
 * ObjectHolder it watches, including after setTransformSource swaps the holder.
 * DynamicCrossRenderer is tested on a panel whose getGraphics draws black into a shared white
 * image, so the cross drawn on each mouse move can be counted as dark pixels along one row.
 */
package br.com.r4j.gui;

import static org.junit.Assert.*;

import br.com.r4j.commons.util.ObjectHolder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class RulerAndCrossTest
{
    /**
     * Ticks are compared as full ARGB values; an image of TYPE_INT_RGB returns them opaque, as
     * Color.gray's value is.
     */
    private static final int GRAY = Color.gray.getRGB();

    /**
     * paintComponent is called directly with a clipped Graphics, so no window is needed; the clip
     * plays the part of the region Swing would repaint.
     */
    private BufferedImage paint(JRuleHeader rule, int w, int h, int clipX, int clipY, int clipW, int clipH)
    {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.createGraphics();
        g.setClip(clipX, clipY, clipW, clipH);
        rule.paintComponent(g);
        return img;
    }

    @Test
    public void rulerFollowsItsTransformAndCrossFollowsTheMouse()
    {
        ObjectHolder holder = new ObjectHolder(new AffineTransform());
        JRuleHeader rule = new JRuleHeader(JRuleHeader.VERTICAL_RULE, 200, holder);
        // With the identity transform the vertical ruler is 20 pixels thick.
        assertEquals(20, rule.getPreferredSize().width);
        // labels up to 200000 need a thicker ruler
        holder.set(AffineTransform.getScaleInstance(0.001, 0.001));
        assertTrue(rule.getPreferredSize().width > 20);
        // a new source: the ruler follows its changes
        JRuleHeader ruleMoved = new JRuleHeader(JRuleHeader.VERTICAL_RULE, 200, new ObjectHolder(new AffineTransform()));
        ObjectHolder holderNew = new ObjectHolder(new AffineTransform());
        // After the swap, only changes to holderNew reach the ruler.
        ruleMoved.setTransformSource(holderNew);
        holderNew.set(AffineTransform.getScaleInstance(0.001, 0.001));
        assertTrue(ruleMoved.getPreferredSize().width > 20);

        JRuleHeader horiz = new JRuleHeader(JRuleHeader.HORIZONTAL_RULE, 200, new ObjectHolder(new AffineTransform()));
        BufferedImage img = paint(horiz, 200, 20, 0, 0, 200, 20);
        // Ticks fall every 20 pixels, so x=40 is on a tick and x=50 lies between two ticks.
        assertEquals(GRAY, img.getRGB(40, 15));   // a tick every 20 pixels
        assertNotEquals(GRAY, img.getRGB(50, 15));

        BufferedImage screen = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D gScreen = screen.createGraphics();
        gScreen.setColor(Color.white);
        gScreen.fillRect(0, 0, 200, 200);
        // The anonymous panel sends all of the renderer's drawing to the screen image, in black.
        JPanel comp = new JPanel()
        {
            public Graphics getGraphics()
            {
                Graphics g = screen.createGraphics();
                g.setColor(Color.black);
                return g;
            }
        };
        comp.setSize(200, 200);
        DynamicCrossRenderer cross = new DynamicCrossRenderer(comp);
        cross.setCrossEnabled(true);
        comp.addMouseMotionListener(cross);
        move(comp, 50, 60);
        // After the move to (50,60), row 60 must hold more than 20 dark pixels: the cross's
        // horizontal line.
        assertTrue(dark(screen, 60, 0, 200) > 20);
        move(comp, 120, 150);
        // The new vertical line at x=120 crosses row 60, so the band from 110 to 130 is left out;
        // the rest of the row must be clean.
        assertEquals(0, dark(screen, 60, 0, 110) + dark(screen, 60, 130, 200));   // the old cross is gone
        // The new horizontal line lies on row 150.
        assertTrue(dark(screen, 150, 0, 110) > 20);
    }

    private void move(JPanel comp, int x, int y)
    {
        // A MOUSE_MOVED event with no modifiers reaches the registered motion listener through
        // dispatchEvent.
        comp.dispatchEvent(new MouseEvent(comp, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
    }

    private int dark(BufferedImage img, int y, int x0, int x1)
    {
        int n = 0;
        for(int x = x0; x < x1; x++)
            if((img.getRGB(x, y) & 0xff) < 128)
                n++;
        return n;
    }

    @Test
    public void rulerBaselineSpansTheClip()
    {
        JRuleHeader horiz = new JRuleHeader(JRuleHeader.HORIZONTAL_RULE, 200, new ObjectHolder(new AffineTransform()));
        // The clip covers x from 100 to 150 and y from 1 to 20, and the baseline pixel at (145,19)
        // must still be drawn inside it.
        BufferedImage img = paint(horiz, 200, 20, 100, 1, 50, 19);
        assertEquals(GRAY, img.getRGB(145, 19));
    }

    @Test
    public void partialRepaintDrawsTheTicksInsideTheClip()
    {
        JRuleHeader horiz = new JRuleHeader(JRuleHeader.HORIZONTAL_RULE, 200, new ObjectHolder(new AffineTransform()));
        // A clip starting at 147 lies between ticks, yet the tick at 160 inside it must be drawn;
        // the vertical ruler is checked the same way at y=160.
        assertEquals(GRAY, paint(horiz, 200, 20, 147, 0, 20, 20).getRGB(160, 15));
        JRuleHeader vert = new JRuleHeader(JRuleHeader.VERTICAL_RULE, 200, new ObjectHolder(new AffineTransform()));
        assertEquals(GRAY, paint(vert, 20, 200, 0, 147, 20, 20).getRGB(15, 160));
    }
}
