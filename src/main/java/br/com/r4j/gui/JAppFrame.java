package br.com.r4j.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JAppFrame extends JFrame
{
	private JPanel centerPane = null;
	private JPanel statusArea = new JPanel();
	private JLabel status = new JLabel("");
	private ResourceBundle resources = null;
	private GUIStyleManager styleManager = null;

public JAppFrame(JPanel aRootPanel, GUIStyleManager aStyleMan){
	this(aRootPanel);
	setStyleManager(aStyleMan);
}

public JAppFrame()
{
	this(new JPanel());
}

public JAppFrame(JPanel aRootPanel)
{
	centerPane = aRootPanel;

    buildGUI();

	// getResource always returns an empty string, so the status line starts blank.
	showStatus(getResource("statusAreaText"));
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addWindowListener(
      new WindowAdapter()
      {
		  // Disposing the frame exits the application through System.exit.
		  public void windowClosed(WindowEvent e)  {System.exit(0);}
	  }
    );
}

private void buildGUI(){
	statusArea.setBorder(BorderFactory.createEtchedBorder());
	statusArea.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	statusArea.add(status);
	status.setHorizontalAlignment(SwingConstants.LEFT);

	centerPane.setBorder(BorderFactory.createEtchedBorder());
	super.getContentPane().add(centerPane, BorderLayout.CENTER);
	super.getContentPane().add(statusArea, BorderLayout.SOUTH);

}

// replaces the center panel and rebuilds the layout around it
public void setContentPane(Container aCont)
{
	// Only a JPanel is accepted here; any other Container fails the cast with ClassCastException.
	// The old center panel is removed first, so it cannot paint over the new one, and the new one
	// is laid out at once.
	super.getContentPane().remove(centerPane);
	centerPane = (JPanel)aCont;
	buildGUI();
	revalidate();
}

/**
 * Returns the center panel instead of the real content pane, so callers fill the panel and keep
 * the status bar.
 */
public Container getContentPane(){
	return centerPane;
}

public void showStatus(String s){status.setText(s);}
public String getResource(String key){return "";}

public void setStyleManager(GUIStyleManager aStyleMan){
	this.styleManager = aStyleMan;
	styleManager.preparePanel(centerPane, GUIStyleManager.PANEL_TYPE_REGULAR);
	styleManager.preparePanel(statusArea, GUIStyleManager.PANEL_TYPE_REGULAR);
	styleManager.prepareLabel(status, GUIStyleManager.LABEL_TYPE_REGULAR);
	repaint();
}

}
