/*
 * Builds modal Swing dialogs with one, two or three labelled number fields and returns the
 * AffineTransform that the user's entries describe. Each public create method passes a title,
 * labels, unit labels, default texts and a matching OK listener to one of three builders. The
 * builder lays out a title row, a field panel and an OK/Cancel panel, then shows the dialog.
 * Because the dialog is modal, setVisible blocks until a listener hides it. The OK listener parses
 * the shared text fields and stores the result in trfRetVal, which the builder then returns. Every
 * builder call replaces root and all widget fields, so the listeners read whichever dialog was
 * built last.
 */
package br.com.r4j.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**Modal dialogs that let the user choose a scale, rotate
*or translate transform.
*/
public class TransformChooser {

/**Identifies the use of Scale transform*/
public final static int Scale = 1;

/**Identifies the use of Rotate transform*/
public final static int Rotate = 2;

/**Identifies the use of Translate transform*/
public final static int Translate = 3;

/**The root that is under it*/
private JDialog root;

/**The central panel*/
private JPanel pnlCDownRoot;

/**The south panel*/
private JPanel pnlSDownRoot;

/**The title label*/
private JLabel lblTitleDownRoot;

/**The First variable label*/
private JLabel lblVar1DownC;

/**The Second variable label*/
private JLabel lblVar2DownC;

/**The Third variable label*/
private JLabel lblVar3DownC;

/**The First variable textfield*/
private JTextField txtfVar1DownC;

/**The Second variable textfield*/
private JTextField txtfVar2DownC;

/**The Third variable textfield*/
private JTextField txtfVar3DownC;

/**The First variable units label*/
private JLabel lblUnit1DownC;

/**The Second variable units label*/
private JLabel lblUnit2DownC;

/**The Third variable units label*/
private JLabel lblUnit3DownC;

/**The OK button*/
private JButton btnOkDownS;

/**The Cancel button*/
private JButton btnCancelDownS;

/**The transform to be returned*/
private AffineTransform trfRetVal=null;

	/**The Constructor.*/
	public TransformChooser()
	{
		// root stays null until a builder runs. The listeners dereference it, but they are only
		// attached to buttons after root has been assigned.
		root =null;
	}

	
	
	/**Creates a RotateChooser.*/
	public AffineTransform createRotateChooser(Component rooty
								, boolean showIt)
	{
		// The angle is read in radians with default "0", so pressing OK without edits yields the
		// identity rotation.
		return createTrf1BoxChooser(
			rooty
			,showIt
			,"Rotacionar Polígono"
			,"Ângulo :"
			,"rad"
			,"0"
			,new ReturnRotateListener()
			,new CancelListener());
	}
	
	/**Creates a chooser for a rotation around a given point.*/
	 public AffineTransform createRotateOverPointChooser(Component rooty, boolean showIt)
	{
		// The three fields are the angle, then the X and Y of the pivot. With the defaults, 0 rad
		// about (100,100), the result is the identity.
		return createTrf3BoxesChooser(
			rooty
			,showIt
			,"Rotacionar Polígono"
			,"Ângulo :"
			,"Centro de rotação (X): "
			,"Centro de rotação (Y): "
			,"rad"
			,"pixels"
			,"pixels"
			,"0"
			,"100"
			,"100"
			,new ReturnRotateOverPointListener()
			,new CancelListener());
	}
	

	/**Creates a TranslateChooser.*/
	public AffineTransform createTranslateChooser(Component rooty
												, boolean showIt )
	{
		// Both offsets default to "0", so OK without edits returns an identity translation.
		return createTrf2BoxesChooser(
			rooty
			,showIt
			,"Transladar Polígono"
			,"DX:"
			,"DY:"
			,"pixels"
			,"pixels"
			,"0"
			,"0"
			,new ReturnTranslateListener()
			,new CancelListener());
			
	}

	/**Creates a ScaleChooser.*/
	public AffineTransform createScaleChooser(Component rooty
											, boolean showIt
											)
	{
		// The fields are percentages that ReturnScaleListener divides by 100, so the "100"
		// defaults give scale factors of 1.0.
		return createTrf2BoxesChooser(
			rooty
			,showIt
			,"Escalar Polígono"
			,"Escala X:"
			,"Escala Y:"
			,"%"
			,"%"
			,"100"
			,"100"
			,new ReturnScaleListener()
			,new CancelListener());
	}

/*Does the real work creating a 1 box transform chooser.*/
protected AffineTransform createTrf1BoxChooser(Component rooty
												, boolean showIt
												, String title
												, String  nameVar1
												, String unitVar1
												, String defaultVar1
												, ActionListener okListener
												, ActionListener cancelListener)
{
		Frame rootRoot = GUIFactory.getFrameForComponent(rooty);
		// The third argument true makes the dialog modal, which is what lets setVisible further
		// down wait for OK or Cancel before the result is read.
		root =new JDialog(rootRoot,title,true);
		
		//Create the center panel
		pnlCDownRoot=new JPanel();

		//Create the South panel
		pnlSDownRoot =new JPanel();

		//Creating center content
		GridBagLayout gb = new GridBagLayout();
		// One constraints object is reused for every component. GridBagLayout.setConstraints
		// stores a copy, so later changes to gbc do not alter components already configured.
		GridBagConstraints gbc = new GridBagConstraints();

		pnlCDownRoot.setLayout(gb);

		lblVar1DownC = new JLabel(nameVar1);
		txtfVar1DownC =new JTextField();
		txtfVar1DownC.setText(defaultVar1);
		// Three columns only sets the preferred width; longer entries still fit and scroll inside
		// the field.
		txtfVar1DownC.setColumns(3);
		lblUnit1DownC= new JLabel(unitVar1);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =0;
		gbc.gridx =0;
		// The name label and the field each get weight 0.5 while the unit label gets 0, so any
		// extra width the dialog gains is split between the first two columns.
		gbc.weightx=0.5;
		gb.setConstraints(lblVar1DownC,gbc);
		gbc.anchor=GridBagConstraints.CENTER;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridx =1;
		gbc.weightx=0.5;
		gb.setConstraints(txtfVar1DownC,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridx =2;
		gbc.weightx=0;
		gb.setConstraints(lblUnit1DownC,gbc);
		pnlCDownRoot.add(lblVar1DownC);
		pnlCDownRoot.add(txtfVar1DownC);
		pnlCDownRoot.add(lblUnit1DownC);

		//Creating south panel
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();
		pnlSDownRoot.setLayout(gb);
		// The gray background and the blue one-pixel border set the button strip apart from the
		// fields above it.
		pnlSDownRoot.setBorder(new LineBorder(new Color(50,50,180),1));
		pnlSDownRoot.setBackground(new Color(160,160,160));

		btnOkDownS=new JButton("OK");
		btnCancelDownS=new JButton("Cancel");

		gbc.anchor=GridBagConstraints.CENTER;
		gbc.gridy =0;
		gbc.gridx =0;
		gbc.insets= new Insets(5,5,5,5);
		gb.setConstraints(btnOkDownS,gbc);
		gbc.gridx =1;
		gb.setConstraints(btnCancelDownS,gbc);

		// The caller's listeners decide what OK and Cancel do. Apart from clearing it before
		// showing, the builder never writes trfRetVal.
		btnOkDownS.addActionListener(okListener);
		btnCancelDownS.addActionListener(cancelListener);

		pnlSDownRoot.add(btnOkDownS);
		pnlSDownRoot.add(btnCancelDownS);

		//Creating the root panel
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();

		Container rootContentPane = root.getContentPane();
		rootContentPane.setLayout(gb);

		lblTitleDownRoot=new JLabel(title);
		// Rebuilds the label font with the same family, bold and four points larger; for example,
		// a 12-point default becomes 16.
		lblTitleDownRoot.setFont(new Font(
			lblTitleDownRoot.getFont().getFontName()
			,Font.BOLD
			,lblTitleDownRoot.getFont().getSize()+4
		));

		gbc.anchor=GridBagConstraints.CENTER;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =0;
		gbc.gridx =0;
		gbc.insets= new Insets(5,5,5,5);
		gb.setConstraints(lblTitleDownRoot,gbc);

		// The field panel fills its cell in both directions, while the title and the buttons fill
		// only horizontally.
		gbc.fill=GridBagConstraints.BOTH;
		gbc.gridy =1;
		gb.setConstraints(pnlCDownRoot,gbc);
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =2;
		gb.setConstraints(pnlSDownRoot,gbc);

		rootContentPane.add(lblTitleDownRoot);
		rootContentPane.add(pnlCDownRoot);
		rootContentPane.add(pnlSDownRoot);

		// pack sizes the dialog to the preferred sizes of its three rows before it is shown.
		root.pack();
		// The result is cleared before showing because the field outlives earlier dialogs. Without
		// this, a Cancel would return the transform from a previous OK.
		trfRetVal=null;
		// With showIt true, this call blocks until a listener hides the modal dialog. With false
		// it returns at once, and the method yields the null set just above.
		root.setVisible(showIt);

		// Cancel never touches trfRetVal, so this returns what OK stored in this dialog, or null.
		return trfRetVal;
	}

/*Does the real work creating a 2 box transform chooser.*/
protected AffineTransform createTrf2BoxesChooser(Component rooty
												, boolean showIt
												, String title
												, String  nameVar1
												, String  nameVar2
												, String unitVar1
												, String unitVar2
												, String defaultVar1
												, String defaultVar2
												, ActionListener okListener
												, ActionListener cancelListener)
{
		// Follows the same steps as the one-field builder, adding a second row at gridy 1 with the
		// same column weights.
		Frame rootRoot = GUIFactory.getFrameForComponent(rooty);
		root =new JDialog(rootRoot,title,true);

	//Create the center panel
System.out.print(" 1 ");
		pnlCDownRoot=new JPanel();

		//Create the South panel
		pnlSDownRoot =new JPanel();

		//Creating center content
System.out.print(" 1.1 ");
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		pnlCDownRoot.setLayout(gb);

		lblVar1DownC = new JLabel(nameVar1);
		lblVar2DownC = new JLabel(nameVar2);

		txtfVar1DownC =new JTextField();
		txtfVar1DownC.setText(defaultVar1);
		txtfVar1DownC.setColumns(3);

		txtfVar2DownC =new JTextField();
		txtfVar2DownC.setText(defaultVar2);
		txtfVar2DownC.setColumns(3);

		lblUnit1DownC= new JLabel(unitVar1);
		lblUnit2DownC= new JLabel(unitVar2);

		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =0;
		gbc.gridx =0;
		gbc.weightx=0.5;
		gb.setConstraints(lblVar1DownC,gbc);
		gbc.anchor=GridBagConstraints.CENTER;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridx =1;
		gbc.weightx=0.5;
		gb.setConstraints(txtfVar1DownC,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridx =2;
		gbc.weightx=0;
		gb.setConstraints(lblUnit1DownC,gbc);

		// fill is left at NONE from the previous unit label, so this second name label keeps its
		// preferred width, unlike the first, which fills horizontally.
		gbc.anchor=GridBagConstraints.WEST;
		gbc.gridy =1;
		gbc.gridx =0;
		gbc.weightx=0.5;
		gb.setConstraints(lblVar2DownC,gbc);
		gbc.anchor=GridBagConstraints.CENTER;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridx =1;
		gbc.weightx=0.5;
		gb.setConstraints(txtfVar2DownC,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridx =2;
		gbc.weightx=0;
		gb.setConstraints(lblUnit2DownC,gbc);

		pnlCDownRoot.add(lblVar1DownC);
		pnlCDownRoot.add(txtfVar1DownC);
		pnlCDownRoot.add(lblUnit1DownC);

		pnlCDownRoot.add(lblVar2DownC);
		pnlCDownRoot.add(txtfVar2DownC);
		pnlCDownRoot.add(lblUnit2DownC);

		//Creating south panel
System.out.print(" 2 ");
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();
		pnlSDownRoot.setLayout(gb);
		pnlSDownRoot.setBorder(new LineBorder(new Color(50,50,180),1));
		pnlSDownRoot.setBackground(new Color(160,160,160));

		btnOkDownS=new JButton("OK");
		btnCancelDownS=new JButton("Cancel");

		gbc.anchor=GridBagConstraints.CENTER;
		gbc.gridy =0;
		gbc.gridx =0;
		gbc.insets= new Insets(5,5,5,5);
		gb.setConstraints(btnOkDownS,gbc);
		gbc.gridx =1;
		gb.setConstraints(btnCancelDownS,gbc);

		btnOkDownS.addActionListener(okListener);
		btnCancelDownS.addActionListener(cancelListener);

		pnlSDownRoot.add(btnOkDownS);
		pnlSDownRoot.add(btnCancelDownS);

	// Anything thrown while the root content is laid out or the dialog is shown is caught below,
	// printed and turned into a null return, the same value a Cancel gives.
	try
	{
		//Creating the root panel
System.out.print(" 3 ");
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();

		Container rootContentPane = root.getContentPane();
		rootContentPane.setLayout(gb);

		lblTitleDownRoot=new JLabel(title);
		lblTitleDownRoot.setFont(new Font(
			lblTitleDownRoot.getFont().getFontName()
			,Font.BOLD
			,lblTitleDownRoot.getFont().getSize()+4
		));

		gbc.anchor=GridBagConstraints.CENTER;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =0;
		gbc.gridx =0;
		gbc.insets= new Insets(5,5,5,5);
		gb.setConstraints(lblTitleDownRoot,gbc);

		gbc.fill=GridBagConstraints.BOTH;
		gbc.gridy =1;
		gb.setConstraints(pnlCDownRoot,gbc);
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =2;
		gb.setConstraints(pnlSDownRoot,gbc);

		rootContentPane.add(lblTitleDownRoot);
		rootContentPane.add(pnlCDownRoot);
		rootContentPane.add(pnlSDownRoot);

		root.pack();
		trfRetVal=null;
		root.setVisible(showIt);

		// Holds the value OK stored in this dialog, or null if it was cancelled.
		return trfRetVal;

	}catch(Exception exc)
	{
		System.out.println("CreateScaleTransform-> Exception com texto: "
				+exc.getLocalizedMessage()+ "nome da mesma:"+exc.toString());
		return null;
	}
}

/*Does the real work creating a 3 box transform chooser.*/
protected AffineTransform createTrf3BoxesChooser(Component rooty
												, boolean showIt
												, String title
												, String  nameVar1
												, String  nameVar2
												, String  nameVar3
												, String unitVar1
												, String unitVar2
												, String unitVar3
												, String defaultVar1
												, String defaultVar2
												, String defaultVar3
												, ActionListener okListener
												, ActionListener cancelListener )
{
	// The whole build sits inside the try here, so a failure at any step, including getting the
	// owner frame, ends in a null return.
	try
	{
		Frame rootRoot = GUIFactory.getFrameForComponent(rooty);
		root =new JDialog(rootRoot,title,true);

	//Create the center panel
System.out.print(" 1 ");
		pnlCDownRoot=new JPanel();

		//Create the South panel
		pnlSDownRoot =new JPanel();

		//Creating center content
System.out.print(" 1.1 ");
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		pnlCDownRoot.setLayout(gb);
		// Unlike the other two builders, this one gives the field panel itself the gray background
		// and blue border.
		pnlCDownRoot.setBorder(new LineBorder(new Color(50,50,180),1));
		pnlCDownRoot.setBackground(new Color(160,160,160));

		lblVar1DownC = new JLabel(nameVar1);
		lblVar2DownC = new JLabel(nameVar2);
		lblVar3DownC= new JLabel(nameVar3);

		txtfVar1DownC =new JTextField();
		txtfVar1DownC.setText(defaultVar1);
		txtfVar1DownC.setColumns(3);

		txtfVar2DownC =new JTextField();
		txtfVar2DownC.setText(defaultVar2);
		txtfVar2DownC.setColumns(3);
		txtfVar3DownC =new JTextField();
		txtfVar3DownC.setText(defaultVar3);
		txtfVar3DownC.setColumns(3);

		lblUnit1DownC= new JLabel(unitVar1);
		lblUnit2DownC= new JLabel(unitVar2);
		lblUnit3DownC= new JLabel(unitVar3);

		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridy =0;
		gbc.gridx =0;
		// Every column in this builder has weight 0, so the grid keeps its preferred width and is
		// centered if the dialog grows.
		gbc.weightx=0.0;
		gb.setConstraints(lblVar1DownC,gbc);
		gbc.anchor=GridBagConstraints.EAST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridx =1;
		gb.setConstraints(txtfVar1DownC,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridx =2;
		gb.setConstraints(lblUnit1DownC,gbc);

		gbc.anchor=GridBagConstraints.WEST;
		gbc.gridy =1;
		gbc.gridx =0;
		gb.setConstraints(lblVar2DownC,gbc);
		gbc.anchor=GridBagConstraints.EAST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridx =1;
		gb.setConstraints(txtfVar2DownC,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridx =2;
		gb.setConstraints(lblUnit2DownC,gbc);

		gbc.anchor=GridBagConstraints.WEST;
		gbc.gridy =2;
		gbc.gridx =0;
		gb.setConstraints(lblVar3DownC,gbc);
		gbc.anchor=GridBagConstraints.EAST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridx =1;
		gb.setConstraints(txtfVar3DownC,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridx =2;
		gb.setConstraints(lblUnit3DownC,gbc);

		pnlCDownRoot.add(lblVar1DownC);
		pnlCDownRoot.add(txtfVar1DownC);
		pnlCDownRoot.add(lblUnit1DownC);

		pnlCDownRoot.add(lblVar2DownC);
		pnlCDownRoot.add(txtfVar2DownC);
		pnlCDownRoot.add(lblUnit2DownC);

		pnlCDownRoot.add(lblVar3DownC);
		pnlCDownRoot.add(txtfVar3DownC);
		pnlCDownRoot.add(lblUnit3DownC);

		//Creating south panel
System.out.print(" 2 ");
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();
		pnlSDownRoot.setLayout(gb);
		pnlSDownRoot.setBorder(new LineBorder(new Color(50,50,180),1));
		pnlSDownRoot.setBackground(new Color(160,160,160));

		btnOkDownS=new JButton("OK");
		btnCancelDownS=new JButton("Cancel");

		gbc.anchor=GridBagConstraints.CENTER;
		gbc.gridy =0;
		gbc.gridx =0;
		// No insets are set anywhere in this builder, so the buttons and rows sit without the
		// 5-pixel gaps the other two use.
		gb.setConstraints(btnOkDownS,gbc);
		gbc.gridx =1;
		gb.setConstraints(btnCancelDownS,gbc);

		btnOkDownS.addActionListener(okListener);
		btnCancelDownS.addActionListener(cancelListener);

		pnlSDownRoot.add(btnOkDownS);
		pnlSDownRoot.add(btnCancelDownS);

		//Creating the root panel
System.out.print(" 3 ");
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();

		Container rootContentPane = root.getContentPane();
		rootContentPane.setLayout(gb);

		lblTitleDownRoot=new JLabel(title);
		// The title here is six points larger than the base font; for example, 12 becomes 18.
		lblTitleDownRoot.setFont(new Font(
			lblTitleDownRoot.getFont().getFontName()
			,Font.BOLD
			,lblTitleDownRoot.getFont().getSize()+6
		));

		gbc.anchor=GridBagConstraints.CENTER;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =0;
		gbc.gridx =0;
		gb.setConstraints(lblTitleDownRoot,gbc);

		gbc.fill=GridBagConstraints.BOTH;
		gbc.gridy =1;
		gb.setConstraints(pnlCDownRoot,gbc);
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridy =2;
		gb.setConstraints(pnlSDownRoot,gbc);

		rootContentPane.add(lblTitleDownRoot);
		rootContentPane.add(pnlCDownRoot);
		rootContentPane.add(pnlSDownRoot);

		root.pack();
		trfRetVal=null;
		root.setVisible(showIt);

		// Holds the value OK stored in this dialog, or null if it was cancelled.
		return trfRetVal;
	}catch(Exception exc)
	{
		System.out.println("CreateScaleTransform-> Exception com texto: "
				+exc.getLocalizedMessage()+ "nome da mesma:"+exc.toString());
		return null;
	}
}

/**Does the return action for scale with the right parameters.*/
public class ReturnScaleListener implements ActionListener
{
	/**Does the job for the OK button*/
	public void actionPerformed(ActionEvent evt)
	{
		// Parses both percentage fields after trimming surrounding spaces and divides each by 100.
		// Entering 50 and 200 gives factors 0.5 and 2.0.
		float value1=0;
		float value2=0;
		try
		{
			value1=Float.parseFloat(
							txtfVar1DownC.getText().trim()
							)/100;
			value2=Float.parseFloat(
							txtfVar2DownC.getText().trim()
							)/100;

		}catch (NumberFormatException exp)
		{
			// An empty or non-numeric field makes parseFloat throw. The user sees a message, and
			// the return below keeps the dialog open with trfRetVal still null.
			JOptionPane.showMessageDialog(
				root.getContentPane()
				,"Os campos devem conter números."
			);
			return;
		}
		System.out.println("entrou em ReturnScaleListener.");
		// The result is stored before hiding because hiding releases the blocked setVisible in the
		// builder, which then reads trfRetVal right away.
		trfRetVal=AffineTransform.getScaleInstance(value1,value2);
		root.setVisible(false);
	}
}

/**Does the return action for translate with the right parameters.*/
public class ReturnTranslateListener implements ActionListener
{
	/**Does the job for the OK button*/
	public void actionPerformed(ActionEvent evt)
	{
		float value1=0;
		float value2=0;
		try
		{
			// Offsets are used as typed, in pixels, with no scaling; entering 10 and -5 gives dx
			// 10 and dy -5.
			value1=Float.parseFloat(
						txtfVar1DownC.getText().trim()
						);
			value2=Float.parseFloat(
						txtfVar2DownC.getText().trim()
						);

		}catch (NumberFormatException exp)
		{
			JOptionPane.showMessageDialog(
				root.getContentPane()
				,"Os campos devem conter números."
			);
			return;
		}
		// The resulting transform maps (x, y) to (x+dx, y+dy).
		trfRetVal=AffineTransform.getTranslateInstance(value1,value2);
		root.setVisible(false);
	}
}

/**Does the return action for rotate with the right parameters.*/
public class ReturnRotateListener implements ActionListener
{
	/**Does the job for the OK button*/
	public void actionPerformed(ActionEvent evt)
	{
		float value1=0;
		try
		{
			// The single field is taken as an angle in radians, so 3.14159 is about half a turn.
			value1=Float.parseFloat(
						txtfVar1DownC.getText().trim()
						);

		}catch (NumberFormatException exp)
		{
			JOptionPane.showMessageDialog(
				root.getContentPane()
				,"Os campos devem conter números."
			);
			return;
		}
		// This single-argument form rotates about the origin, not about any point of the shape.
		trfRetVal=AffineTransform.getRotateInstance(value1);
		root.setVisible(false);
	}
}

/**Does the return action for rotate over a point with the right parameters.*/
public class ReturnRotateOverPointListener implements ActionListener
{
	/**Does the job for the OK button*/
	public void actionPerformed(ActionEvent evt)
	{
		float value1=0;
		float value2=0;
		float value3=0;
		try
		{
			// Reads the angle and then the pivot X and Y. A bad value in any of the three rejects
			// all of them and keeps the dialog open.
			value1=Float.parseFloat(
						txtfVar1DownC.getText().trim()
						);
			value2=Float.parseFloat(
						txtfVar2DownC.getText().trim()
						);
			value3=Float.parseFloat(
						txtfVar3DownC.getText().trim()
						);


		}catch (NumberFormatException exp)
		{
			JOptionPane.showMessageDialog(
				root.getContentPane()
				,"Os campos devem conter números."
			);
			return;
		}
		// Rotates about (value2, value3), the same as moving the pivot to the origin, rotating and
		// moving back. For example, 0 rad leaves every point unchanged.
		trfRetVal=AffineTransform.getRotateInstance(value1,value2,value3);
		root.setVisible(false);
	}
}

/**Does the job for the cancel button*/
public class CancelListener implements ActionListener
{
	/**Does the job for the cancel button*/
	public void actionPerformed(ActionEvent evt)
	{
		// Only hides the dialog. trfRetVal stays null from the builder's reset, so the blocked
		// builder call returns null.
		root.setVisible(false);
	}
}

}
