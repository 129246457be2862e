package br.com.r4j.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.Kernel;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** This class is a Factory for the GUI components. */
public class GUIFactory {

    /**
     * The start directory for every chooser created by getEntireFileName.
     */
    public static String DEFAULT_PATH   = "c:\\java\\projetos\\Image";

    public static String FILE = "File";
    public static String EDIT = "Edit";
    public static String PLUGIN = "Plug in";
    public static String HELP = "Help";

    protected GUIFactory() {
    }

    //pattern Factory method
    public static JMenuBar menuDefaultFactory() {
        JMenuBar retVal = new JMenuBar();

        //Valores de retorno
        return retVal;
    }

    //pattern Factory method
    //Grabbing the entire file name.
    public static String getEntireFileName(Component parent, String kindOfAction, String filter, boolean verifyName) {
        return getEntireFileName(parent, kindOfAction, filter, " ", verifyName);
    }


    public static String getEntireFileName(Component parent, String kindOfAction, String[] filters, boolean verifyName) {
        return getEntireFileName(parent, kindOfAction, filters, " ", verifyName);
    }

    public static String getEntireFileName(Component parent, String kindOfAction, String filter, String description, boolean verifyName) {
        // The chooser already carries the " " filter from its constructor, so this one is added
        // next to it.
        FileChooserWindow   openFile = new FileChooserWindow(DEFAULT_PATH, kindOfAction, parent, verifyName);
        FileFilters     imgFilters = new FileFilters(filter, description);

        openFile.addChoosableFileFilter(imgFilters);

        return openFile.getFileName();
    }

    public static String getEntireFileName(Component parent, String kindOfAction, String[] filters, String description, boolean verifyName) {
        FileChooserWindow   openFile = new FileChooserWindow(DEFAULT_PATH, kindOfAction, parent, verifyName);
        FileFilters     imgFilters = new FileFilters(filters, description);

        openFile.addChoosableFileFilter(imgFilters);

        return openFile.getFileName();
    }


    //////////////////////////////////////////////////////////////
    //Grabbing values some easy!! ;)
    //////////////////////////////////////////////////////////////

    public static Rectangle getZoom(Component parent, String title, String subTitle) {
         return displayGetRectMenu(
            parent, title, subTitle,
            "ponto central: X", "ponto central: Y",
            "zoom", "in\u00fatil",
            null, false);
    }

    public static Rectangle getZoom(Component parent, String title, String subTitle, Rectangle2D defaults, boolean setTheSameRect) {
         return displayGetRectMenu(
            parent, title, subTitle,
            "ponto central: X", "ponto central: Y",
            "zoom", "in\u00fatil",
            defaults, setTheSameRect);
    }

    public static Rectangle getBounds(Component parent, String title, String subTitle) {
         return displayGetRectMenu(
            parent, title, subTitle,
            "X", "Y",
            "Width", "Height",
            null, false);
    }

    public static Rectangle getBounds(Component parent, String title, String subTitle, Rectangle defaults) {
         return displayGetRectMenu(
            parent, title, subTitle,
            "X", "Y",
            "Width", "Height",
            defaults, false);
    }

    public static Rectangle getBounds(Component parent, String title, String subTitle, Rectangle defaults, boolean setTheSameRect) {
         return displayGetRectMenu(
            parent, title, subTitle,
            "X", "Y",
            "Width", "Height",
            defaults, setTheSameRect);
    }

    /**
     * Shows a modal dialog with four integer fields and blocks until it is hidden. Ok returns the
     * field values; Cancel, closing the window or a field that is not an integer return null. With
     * setTheSameRect and a non-null rectPassed, Ok also overwrites rectPassed.
     */
    public static Rectangle displayGetRectMenu(
        Component parent, String title, String subTitle,
        String strLabelX, String strLabelY,
        String strLabelWidth, String strLabelHeight,
        Rectangle2D rectPassed, boolean setTheSameRect
    ) {

        JPanel      holder = new JPanel(new BorderLayout());
        // Two rows of label-field pairs, two pairs per row.
        JPanel      holdFields = new JPanel(new GridLayout(2,4));
        JPanel      holdButtons= new JPanel(new FlowLayout());

        JTextField  x = new JTextField("0"), y = new JTextField("0"),
                    width = new JTextField("0"), height = new JTextField("0");
        JButton     ok = new JButton("Ok"), cancel = new JButton("Cancel");

        System.out.print("Xiddd");

        holdFields.add(new JLabel(strLabelX));
        holdFields.add(x);
        holdFields.add(new JLabel(strLabelY));
        holdFields.add(y);
        holdFields.add(new JLabel(strLabelWidth));
        holdFields.add(width);
        holdFields.add(new JLabel(strLabelHeight));
        holdFields.add(height);
        holdButtons.add(ok);
        holdButtons.add(cancel);

        holder.add(new JLabel(title),BorderLayout.NORTH);
        holder.add(holdFields,BorderLayout.CENTER);
        holder.add(holdButtons,BorderLayout.SOUTH);

        System.out.print("hfdiwgei!");
        if (rectPassed!=null) {
            // the fields are read back with Integer.parseInt, so show whole numbers
            x.setText(""+(int)rectPassed.getX());
            y.setText(""+(int)rectPassed.getY());
            width.setText(""+(int)rectPassed.getWidth());
            height.setText(""+(int)rectPassed.getHeight());
        }
        System.out.print("hfdiwgei!");

        Frame   parentFrame = getFrameForComponent(parent);
        CreateDialogListener    tmpListener = new CreateDialogListener(holder, parentFrame);

        ok.addActionListener(tmpListener);
        cancel.addActionListener(tmpListener);

        // Blocks while the modal dialog is showing; the fields are read only after a button hides
        // it.
        tmpListener.launch();
        if (tmpListener.objSource != ok) return null;

        Rectangle rectRetVal;
        try {
            rectRetVal = new Rectangle( Integer.parseInt(x.getText()),
                                                Integer.parseInt(y.getText()),
                                                Integer.parseInt(width.getText()),
                                                Integer.parseInt(height.getText()));
        } catch (NumberFormatException e) {
            return null;
        }

        if (rectPassed!=null && setTheSameRect) rectPassed.setRect(rectRetVal);

        return rectRetVal;
    }


    /**
     * Returns a new <code>Frame</code> containing the specified
     * <code>Component</code>, centered on the screen.
     *
     * @param name is title of the frame
     * @return the new <code>Frame</code>
     */
    public static Frame getNonClearingFrame(String name, Component c) {

        // update is overridden to paint without first clearing the background, which is what makes
        // the frame non-clearing.
        final Frame f = new Frame(name)
         {public void update(Graphics g) {paint(g);}};

        // Must run before centerFrame, which positions the frame by its current size.
        sizeContainerToComponent(f, c);
        // Center the Frame on the screen
        centerFrame(f);
        f.setLayout(new BorderLayout());
        f.add(c,  BorderLayout.CENTER);

        // Make window closing work properly
        f.addWindowListener(
                            new WindowAdapter() {
                                public void windowClosing(WindowEvent e) { f.dispose(); }
                            });
        return f;
    }


    /**
     * Resizes the specified container so that it will display its subcomponents at
     * their preferred sizes.
     *
     */
    public static void sizeContainerToComponent(Container container, Component component) {
        // Note that we need to use the container's size in computations,
        // so we need to force the peer to be created.
        if (!container.isDisplayable())
        {
            // Insets stay zero until the peer exists, so without this the frame decoration would
            // not be counted.
            container.addNotify();
        }

        Insets insets = container.getInsets();
        Dimension size = component.getPreferredSize();
        int width = insets.left + insets.right  + size.width;
        int height = insets.top + insets.bottom + size.height;

        container.setSize(width, height);
    }


    /** Center the specified Frame on the screen. */
    public static void centerFrame(Frame f) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = f.getSize();
        // Turns negative when the frame is larger than the screen.
        int x=(screen.width - d.width)/2;
        int y=(screen.height - d.height)/2;
        f.setLocation(x, y);
    }

 /** Places the specified Dialog up and left of the screen center, never at negative coordinates. */
 public static void centerDialog(Dialog dialog) {
     Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
     Dimension d = dialog.getSize();
     int x=(screen.width - d.width)/2;
     int y=(screen.height - d.height)/2;

     System.out.println("firstly: x = " + x +", y = " + y);
     System.out.println("firstly: d.width = " + d.width +", d.height = " + d.height);


     while (y>=(screen.height-(d.height+y))) y-=20;
     while (x>=(screen.width-(d.width+x))) x-=20;

     System.out.println("then: x = " + x +", y = " + y);

     if (x<0) x = 0;
     if (y<0) y = 0;

     dialog.setLocation(x, y);
 }



    ///////////////////////////////////////////////////////////////
    //DIALOGS ACCELERATION
    ///////////////////////////////////////////////////////////////




    public static Kernel showKernelChooser(Component parent) {
        return (new KernelChooser()).createKernelChooser(parent, true);
    }


    public static AffineTransform showScaleChooser(Component parent) {
        return (new TransformChooser()).createScaleChooser(parent, true);
    }

    public static AffineTransform showTranslateChooser(Component parent) {
        return (new TransformChooser()).createTranslateChooser(parent, true);
    }

    public static AffineTransform showRotateChooser(Component parent) {
        return (new TransformChooser()).createRotateChooser(parent, true);
    }

    public static AffineTransform showRotateOverPointChooser(Component parent) {
        return (new TransformChooser()).createRotateOverPointChooser(parent, true);
    }

    /**
     * Returns the specified component's toplevel <code>Frame</code>.
     *
     * @param parentComponent  the <code>Component</code> to check for a <code>Frame</code>
     * @return    the <code>Frame</code> that contains the component,
     *		or <code>getRootFrame</code> if the component is <code>null</code>,
     *		or does not have a valid <code>Frame</code> parent
     *
     * @see #getRootFrame
     */
    public static Frame getFrameForComponent(Component parentComponent) {
	// With no Frame among the ancestors, the result is the shared root frame, never null.
	if (parentComponent == null)
            return getRootFrame();
	if (parentComponent instanceof Frame)
	    return (Frame)parentComponent;
	return getFrameForComponent(parentComponent.getParent());
    }


    public static JDesktopPane getDesktopPaneForComponent(Component parentComponent) {
	if (parentComponent == null)
            return null;
	if (parentComponent instanceof JDesktopPane)
	    return (JDesktopPane)parentComponent;
	return getDesktopPaneForComponent(parentComponent.getParent());
    }




   /**
    * This key is only compared by identity in appContextTable.
    */
   private static final Object sharedFrameKey = JOptionPane.class;
    /**
     * A single static table shared by the whole JVM; it holds the root-frame and owner-frame
     * entries.
     */
    static Hashtable appContextTable = new Hashtable(2);
    /**
     * Sets the <code>rootFrame</code> to <code>newRootFrame</code>;
     * <code>null</code> removes the current one.
     */
    public static void setRootFrame(Frame newRootFrame) {
        if (newRootFrame != null) {
            appContextPut(sharedFrameKey, newRootFrame);
        }
        else {
            appContextRemove(sharedFrameKey);
        }
    }

    /** Returns the shared root frame, creating a hidden one if none was set.
     *
     * Not intended for general use.
     */
    public static Frame getRootFrame() {
        // The fallback is stored as the root, so later calls return the same frame until
        // setRootFrame changes it.
        Frame sharedFrame = (Frame)appContextGet(sharedFrameKey);
        if (sharedFrame == null) {
            sharedFrame = getSharedOwnerFrame();
            appContextPut(sharedFrameKey, sharedFrame);
        }
        return sharedFrame;
    }


    // Package private methods in place of the SunToolkit app context methods.

    static Object appContextGet(Object key) {
        return appContextTable.get(key);
    }

    static void appContextPut(Object key, Object value) {
        appContextTable.put(key, value);
    }

    static void appContextRemove(Object key) {
        appContextTable.remove(key);
    }



    /**
     * StringBuffer keeps Object equality, so only this exact instance matches the entry.
     */
    private static final Object sharedOwnerFrameKey = new StringBuffer("SwingUtilities.sharedOwnerFrame");




    static Frame getSharedOwnerFrame() {
        Frame sharedOwnerFrame = (Frame)appContextGet(sharedOwnerFrameKey);
        if (sharedOwnerFrame == null) {
            // show does nothing, so this owner frame never appears even when something shows it.
            sharedOwnerFrame = new Frame() {
                public void show() {// hide the frame

                }
                public synchronized void dispose() {
                    try {
                        // If this throws, super.dispose is skipped and the exception is dropped.
                        getToolkit().getSystemEventQueue();
                        super.dispose();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            };
            appContextPut(sharedOwnerFrameKey, sharedOwnerFrame);
        }
        return sharedOwnerFrame;
    }


    /////////////////////////////////////////////////
    //AUXILIARY CLASS ;)
    /////////////////////////////////////////////////

    private static class CreateDialogListener implements ActionListener {
        private JDialog jd;
        // the button that hid the dialog, null when the window was closed
        private Object objSource = null;

        public CreateDialogListener(JPanel hold, Frame parent) {
            jd = new JDialog(parent, true);

            // Both branches end in the content pane, since JDialog.add forwards there.
            if (parent instanceof JFrame) jd.getContentPane().add(hold);
            else jd.add(hold);

            jd.pack();
        }

        public void launch() {
            jd.setVisible(true);
        }

        /**
         * Either button hides the dialog, which releases launch; the button pressed is kept.
         */
        public void actionPerformed(ActionEvent evt){
            objSource = evt.getSource();
            System.out.println("UUUU");
            jd.setVisible(false);
            System.out.println("UUUU");
        }
    }

}
