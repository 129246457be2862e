/*
 * Declares a contract for styling AWT and Swing components by integer style codes. Each prepare
 * method takes a component and a code, while getBorder, getTitledBorder and getColor return styled
 * objects for a code. The codes are plain int constants grouped by component kind.
 * prepareEnvironment, getApplicationRootFrame and prepareRootFrame cover setup for the application
 * as a whole rather than for single components.
 */
package br.com.r4j.gui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.border.Border;

public interface GUIStyleManager {

    //Button types
    public static final int BUTTON_TYPE_REGULAR         = 1;

    //Label types
    public static final int LABEL_TYPE_REGULAR         = 1;
    /**
     * Codes are unique only within their group: LABEL_TYPE_TITLE and PANEL_TYPE_INTERNAL are both
     * 2, so what a code means depends on the method it is passed to.
     */
    public static final int LABEL_TYPE_TITLE        = 2;
    public static final int LABEL_TYPE_ERROR        = 3;
    public static final int LABEL_TYPE_SMALL        = 4;

    //Panel types
    public static final int PANEL_TYPE_REGULAR          = 1;
    public static final int PANEL_TYPE_INTERNAL         = 2;
    public static final int PANEL_TYPE_EXTERNAL         = 3;

    //Text field types
    public static final int TEXTFIELD_TYPE_REGULAR      = 1;

    //Check box types
    public static final int CHECKBOX_TYPE_REGULAR          = 1;

    //List types
    public static final int LIST_TYPE_REGULAR          = 1;

    //Tool tip types
    public static final int TOOLTIP_TYPE_REGULAR          = 1;

    //Border Type
    public static final int BORDER_TYPE_REGULAR         = 1;

    //Dialog Type
    public static final int DIALOG_TYPE_MODAL_REGULAR   = 1;

    //Desktop Types
    public static final int DESKTOPPANE_TYPE_REGULAR    = 1;

    //Color Types
    public static final int COLOR_TYPE_TEXT_REGULAR     = 1;
    /**
     * Color codes are the only ones read back through a getter, getColor, rather than applied by a
     * prepare method.
     */
    public static final int COLOR_TYPE_TEXT_HIGHTLIGHT  = 2;
    public static final int COLOR_TYPE_TEXT_DISABLE     = 3;

    public void prepareEnvironment();
    public Frame getApplicationRootFrame();
    public void prepareRootFrame(Frame arg);
    /**
     * The parameter is the AWT Dialog type, so JDialog instances fit as well. The only dialog code
     * declared is DIALOG_TYPE_MODAL_REGULAR.
     */
    public void prepareDialog(Dialog anArg, int styleType);
    public void prepareDesktopPane(JDesktopPane aPane, int styleType);
    public void preparePanel(JPanel aPanel, int styleType);
    public void prepareButton(JButton aButton, int styleType);
    public void prepareLabel(JLabel aLabel, int styleType);
    public void prepareTextField(JTextField aTextField, int styleType);
    public void prepareList(JList aList, int styleType);
    public void prepareCheckBox(JCheckBox aCheckBox, int styleType);
    public void prepareToolTip(JToolTip aToolTip, int styleType);
    public Border getBorder(int styleType);
    /**
     * Takes the same BORDER_TYPE codes as getBorder, plus the title text to show on the border.
     */
    public Border getTitledBorder(String title, int styleType);
    public Color getColor(int styleType);
}
