/*
 * Builds the main window: a JDesktopPane inside a scroll pane fills the center, and a status label
 * sits at the bottom. getContentPane returns the desktop pane, so anything callers add goes onto
 * the desktop. Closing the window disposes it and then ends the JVM.
 */
package br.com.r4j.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class JAppDesktopPane extends JFrame
{
	private JDesktopPane desktopPane = null;
	private JPanel statusArea = new JPanel();
	private JLabel status = new JLabel("");
	private ResourceBundle resources = null;
	private GUIStyleManager styleManager = null;

public JAppDesktopPane(GUIStyleManager aStyleMan){
	this();
	setStyleManager(aStyleMan);
}

public JAppDesktopPane()
{
	desktopPane = new JDesktopPane();
	// With a 1920x1080 screen the 50-pixel inset gives bounds (50, 50, 1820, 980), so the frame
	// has equal margins on every side.
	int inset = 50;
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	this.setBounds(inset, inset, 
					screenSize.width  - inset*2, 
					screenSize.height - inset*2);

	statusArea.setBorder(BorderFactory.createEtchedBorder());
	statusArea.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	statusArea.add(status);
	status.setHorizontalAlignment(SwingConstants.LEFT);

	desktopPane.setBorder(BorderFactory.createEtchedBorder());
	// Outline drag mode paints a dragged internal frame only as an outline until it is released.
	desktopPane.putClientProperty("JDesktopPane.dragMode", "outline");
	super.getContentPane().add(new JScrollPane(desktopPane), BorderLayout.CENTER);
	super.getContentPane().add(statusArea, BorderLayout.SOUTH);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addWindowListener(
      new WindowAdapter()
      {
		  public void windowClosed(WindowEvent e)  {System.exit(0);}
	  }
    );
}

/**
 * Sends callers to the desktop pane, while the constructor reaches the real layout through
 * super.getContentPane.
 */
public Container getContentPane(){
	return desktopPane;
}

public void showStatus(String s){status.setText(s);}
public String getResource(String key){return "";}

/**
 * aStyleMan must not be null, since its prepare methods are called at once.
 */
public void setStyleManager(GUIStyleManager aStyleMan){
	this.styleManager = aStyleMan;
	styleManager.prepareDesktopPane(desktopPane, GUIStyleManager.DESKTOPPANE_TYPE_REGULAR);
	styleManager.preparePanel(statusArea, GUIStyleManager.PANEL_TYPE_REGULAR);
	styleManager.prepareLabel(status, GUIStyleManager.LABEL_TYPE_REGULAR);
	repaint();
}

}
