/*
 * Builds an internal frame that shows a caller's panel in the center and a status label at the
 * bottom. It is visible, resizable, maximizable, closable and iconifiable once constructed.
 * getContentPane returns that panel, and a static counter shared by all instances places new
 * frames in a diagonal cascade.
 */
package br.com.r4j.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JAppInternalFrame extends JInternalFrame
{
	private JPanel centerPane = null;
	private JPanel statusArea = new JPanel();
	private JLabel status = new JLabel("");
	private ResourceBundle resources = null;
	private GUIStyleManager styleManager = null;

	//Miscellaneous frame-related state data.
	private static int openFrameCount = 0;
	/**
	 * A frame built when openFrameCount is n is placed at (30n, 30n), so the first sits at (0, 0)
	 * and the third at (60, 60).
	 */
	private static final int xOffset = 30, yOffset = 30;

	public JAppInternalFrame()
		{this(new JPanel());}

	public JAppInternalFrame(JPanel aRootPanel, GUIStyleManager aStyleMan){
		this(aRootPanel);
		setStyleManager(aStyleMan);
	}

	public JAppInternalFrame(JPanel aRootPanel)
	{
		centerPane = aRootPanel;

		statusArea.setBorder(BorderFactory.createEtchedBorder());
		statusArea.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		statusArea.add(status);
		status.setHorizontalAlignment(SwingConstants.LEFT);

		centerPane.setBorder(BorderFactory.createEtchedBorder());
		super.getContentPane().add(centerPane, BorderLayout.CENTER);
		super.getContentPane().add(statusArea, BorderLayout.SOUTH);

		// getResource always returns an empty string, so the status label starts blank.
		showStatus(getResource("statusAreaText"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setVisible(true);
		setResizable(true);
		setMaximizable(true);
		setClosable(true);
		setIconifiable(true);

		//Offset windows.
		setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
		// The count only increases here, so each new frame is offset further.
		openFrameCount++;
	}

	public Container getContentPane(){
		return centerPane;
	}

	public void showStatus(String s){status.setText(s);}
	public String getResource(String key){return "";}

	/**
	 * aStyleMan must not be null; the repaint shows the new styling.
	 */
	public void setStyleManager(GUIStyleManager aStyleMan){
		this.styleManager = aStyleMan;
		styleManager.preparePanel(centerPane, GUIStyleManager.PANEL_TYPE_REGULAR);
		styleManager.preparePanel(statusArea, GUIStyleManager.PANEL_TYPE_REGULAR);
		styleManager.prepareLabel(status, GUIStyleManager.LABEL_TYPE_REGULAR);
		repaint();
	}

}
