/*
 * Gives a Swing dialog an Escape binding that hides it. The binding sits on the root pane with
 * WHEN_IN_FOCUSED_WINDOW, so Esc works whichever child component holds focus. Hiding a modal
 * dialog lets the setVisible(true) call that showed it return.
 */
package br.com.r4j.gui.swing;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * JDialog que se esconde (sem ser descartado) quando Esc e pressionado.
 */
public class JEscDialog extends JDialog
{
    public JEscDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        ActionListener actionListenerEsc = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
            }
        };
        getRootPane().registerKeyboardAction(actionListenerEsc,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
