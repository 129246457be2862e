/*
 * Checks the application shells JAppFrame, JAppDesktopPane and JAppInternalFrame, together with
 * the GUIFactory window helpers. A status message appears as a label inside a panel in the south
 * of the root pane's content pane, which is a different pane from the one getContentPane returns.
 * GUIFactory finds the owning frame or desktop of a component and centres a frame on the screen.
 * setContentPane swaps the centre panel, and new internal frames cascade.
 */
package br.com.r4j.gui;

import static br.com.r4j.gui.Swing.*;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

public class AppShellsTest
{
    @After
    public void tearDown() throws Exception
    {
        disposeAll();
    }

    @Test
    public void shellsKeepTheirStatusBarAndHelpersPlaceWindows() throws Exception
    {
        JAppFrame frame = new JAppFrame();
        JButton btn = new JButton("b");
        frame.getContentPane().add(btn);
        frame.showStatus("pronto");
        JLabel status = byText(frame.getRootPane(), JLabel.class, "pronto");
        assertNotNull(status);
        // The status panel sits at SOUTH in the root pane's real content pane, which is why its
        // parent is looked up there rather than in frame.getContentPane().
        assertSame(BorderLayout.SOUTH, ((BorderLayout)frame.getRootPane().getContentPane().getLayout())
                       .getConstraints(status.getParent()));
        assertSame(frame, GUIFactory.getFrameForComponent(btn));

        JAppDesktopPane desk = new JAppDesktopPane();
        JAppInternalFrame inner = new JAppInternalFrame();
        desk.getContentPane().add(inner);
        inner.showStatus("interno");
        // Looking up from inside the internal frame yields the desktop's content pane, the
        // container the frame was added to.
        assertSame(desk.getContentPane(), GUIFactory.getDesktopPaneForComponent(inner.getContentPane()));
        assertNotNull(byText(inner.getRootPane(), JLabel.class, "interno"));

        frame.setSize(200, 100);
        GUIFactory.centerFrame(frame);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer division: on a 1920x1080 screen a 200x100 frame is placed at (860,490).
        assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), frame.getLocation());
    }

    @Test
    public void setContentPaneReplacesTheCenterAndInternalFramesCascade() throws Exception
    {
        JPanel pnlOld = new JPanel(), pnlNew = new JPanel();
        JAppFrame frame = new JAppFrame(pnlOld);
        frame.setContentPane(pnlNew);
        assertSame(pnlNew, frame.getContentPane());
        // The old panel is removed from the real content pane, not only hidden behind the new one.
        assertFalse(Arrays.asList(frame.getRootPane().getContentPane().getComponents()).contains(pnlOld));
        // on a showing frame the new panel is laid out at once
        edt(() -> {
            frame.setSize(300, 200);
            frame.setVisible(true);
        });
        JPanel pnlShown = new JPanel();
        edt(() -> frame.setContentPane(pnlShown));
        assertTrue(pnlShown.getWidth() > 0);

        Point p1 = new JAppInternalFrame().getLocation();
        Point p2 = new JAppInternalFrame().getLocation();
        // Each new internal frame is placed 30 pixels right and 30 down from the previous one, so
        // two frames made one after the other differ by (30,30).
        assertEquals(new Point(p1.x + 30, p1.y + 30), p2);
    }
}
