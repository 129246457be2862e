package br.com.r4j.gui;

import java.awt.BorderLayout;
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
import java.awt.image.Kernel;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Cria um caixa de dialogo para a escolha do kernel na convolucao.
*/

public class KernelChooser
{
   /**
    * The modal dialog that holds every panel; it stays null until createKernelChooser builds it,
    * and swhowKernelChooser shows nothing while it is null.
    */
   private JDialog    root;
   private JPanel     pnlW1DownRoot;
   private JPanel     pnlC1DownRoot;
   private JPanel     pnlW2DownC1;
   private JPanel     pnlE2DownC1;
   private JPanel     pnlS2DownC1;
   private JLabel     lblTitleDownC1;
   private JLabel     lblKernelsDownW1;
   private JList      listPredefinedKernelsDownW1;
   /**
    * Maps each display name to its Kernel; the list shows its keys and getKernel casts the values
    * back to Kernel.
    */
   private HashMap    mapPredefinedKernels;
   private JLabel     lblNumberOfRowsDownW2;
   private JLabel     lblNumberOfColumnsDownW2;
   private JTextField txtfNumberOfRowsDownW2;
   private JTextField txtfNumberOfColumnsDownW2;
   private JButton    btnOkDownS2;
   private JButton    btnCancelDownS2;
   private JButton    btnCreateMatrixDownS2;
   private JButton    btnClearMatrixDownS2;
   /**
    * Grid cells in row-major order, so index i is row i / columns and column i % columns;
    * setKernelCells replaces the array whenever the grid is rebuilt.
    */
   private JTextField[] arrayTxtfCellsDownE2;
   /**
    * Written only by the Ok listener and cleared before each showing, so it ends up holding a
    * kernel only when Ok succeeded during that showing.
    */
   private Kernel     krnlRetVal = null;
   /**
    * The size of the grid currently on screen; the Ok listener builds the Kernel from these, and
    * the resize listener writes them back into the size fields when parsing fails.
    */
   private int        rows;
   private int        columns;


   /**
    * createKernelChooser must run before swhowKernelChooser can show anything; until then
    * swhowKernelChooser returns null at once.
    */
   public KernelChooser()
   {
      this.root = null;
   }
   /**
    * The dialog is modal, so setVisible(true) blocks until Ok or Cancel hides it. The value
    * returned is then the kernel accepted with Ok, or null after Cancel.
    */
   public Kernel swhowKernelChooser()
   {
      // Clearing first stops a kernel accepted in an earlier showing from being returned after a
      // Cancel in this one.
      krnlRetVal = null;
      if (root != null)
         root.setVisible(true);
      return krnlRetVal;
   }

   /**
    * Builds the size fields, the cell grid, the predefined list and the buttons, lays them out,
    * packs the dialog and optionally shows it.
    */
   public Kernel createKernelChooser(Component rooty, boolean showIt)
   {
      Frame rootRoot = GUIFactory.getFrameForComponent(rooty);
      // The dialog must exist before setKernelCells runs further down, because that method calls
      // root.pack; the true argument makes it modal.
      this.root = new JDialog(rootRoot, "Kernel chooser", true);

      // The dialog starts with a 3 by 3 grid, and these values are also copied into the two size
      // fields.
      rows = 3;  columns = 3;
      System.out.print(" 1 ");
      this.pnlW1DownRoot     = new JPanel();
      this.pnlC1DownRoot     = new JPanel();
      this.pnlW2DownC1       = new JPanel();
      this.pnlE2DownC1       = new JPanel();
      this.pnlS2DownC1       = new JPanel();
      System.out.print(" 1.1 ");
      GridBagLayout         gb  = new GridBagLayout();
      GridBagConstraints    gbc = new GridBagConstraints();
      pnlW2DownC1.setLayout(gb);
      pnlW2DownC1.setBorder(new LineBorder(new Color(50,50,180),1));
      pnlW2DownC1.setBackground(new Color(160,160,160));
      this.lblNumberOfRowsDownW2        = new JLabel   ("N. linhas: ");
      this.txtfNumberOfRowsDownW2       = new JTextField();
      this.txtfNumberOfRowsDownW2.setText(""+rows);
      this.txtfNumberOfRowsDownW2.setColumns(3);
      this.lblNumberOfColumnsDownW2     = new JLabel   ("N. colunas: ");
      this.txtfNumberOfColumnsDownW2    = new JTextField();
      this.txtfNumberOfColumnsDownW2.setText(""+columns);
      this.txtfNumberOfColumnsDownW2.setColumns(3);

      // The rows field gets weightx 0.5 and the columns label inherits it, because weightx is
      // reset only for the columns field, so extra width goes to those two cells.
      gbc.anchor        = GridBagConstraints.WEST;   gbc.gridy = 0;
      gbc.gridx = 0;  gbc.weightx = 0.0;    gb.setConstraints (lblNumberOfRowsDownW2    , gbc);
      gbc.gridx = 1;  gbc.weightx = 0.5;    gb.setConstraints (txtfNumberOfRowsDownW2   , gbc);
      gbc.anchor        = GridBagConstraints.EAST;
      gbc.gridx = 2;                        gb.setConstraints (lblNumberOfColumnsDownW2 , gbc);
      gbc.gridx = 3;  gbc.weightx = 0.0;    gb.setConstraints (txtfNumberOfColumnsDownW2, gbc);

      pnlW2DownC1.add(this.lblNumberOfRowsDownW2);
      pnlW2DownC1.add(this.txtfNumberOfRowsDownW2);
      pnlW2DownC1.add(this.lblNumberOfColumnsDownW2);
      pnlW2DownC1.add(this.txtfNumberOfColumnsDownW2);

      System.out.print(" 2 ");
      // Builds the starting 3 by 3 grid inside pnlE2DownC1 and packs the dialog for the first
      // time.
      this.setKernelCells(rows, columns);
      System.out.print(" 3 ");
      this.createListOfPredefinedKernels();
   // For the buttons in pnlS2DownC1:
      GridBagLayout         gbS2  = new GridBagLayout();
      GridBagConstraints    gbcS2 = new GridBagConstraints();
      pnlS2DownC1.setLayout(gbS2);
      this.btnOkDownS2            = new JButton("Ok      ");
      this.btnCancelDownS2        = new JButton("Cancel  ");
      this.btnCreateMatrixDownS2  = new JButton("Atualiza");
      this.btnClearMatrixDownS2   = new JButton("Limpa   ");

      // The four buttons sit in one row at gridx 0, 2, 4 and 6, each with the inherited weightx
      // 0.25, so they share the width evenly; the grid constraints, not the add order, decide
      // where each one appears.
      gbcS2.fill  = GridBagConstraints.BOTH;
      gbcS2.gridx = 0; gbcS2.gridy = 0;
            gbcS2.weightx = 0.25;   gbS2.setConstraints(btnCreateMatrixDownS2, gbcS2);
      gbcS2.gridx = 2;              gbS2.setConstraints(btnClearMatrixDownS2   , gbcS2);
      gbcS2.gridx = 4;              gbS2.setConstraints(btnOkDownS2            , gbcS2);
      gbcS2.gridx = 6;              gbS2.setConstraints(btnCancelDownS2        , gbcS2);

      btnOkDownS2.addActionListener(new ReturnKernelListener());
      btnCancelDownS2.addActionListener(new CancelListener());
      btnCreateMatrixDownS2.addActionListener(new ResizeKernelListener()  );
      btnClearMatrixDownS2.addActionListener(new ClearKernelListener()   );

      pnlS2DownC1.add(btnOkDownS2);
      pnlS2DownC1.add(btnCancelDownS2);
      pnlS2DownC1.add(btnCreateMatrixDownS2);
      pnlS2DownC1.add(btnClearMatrixDownS2);

   // For the central components of pnlC1DownRoot:
      System.out.print(" 4 ");
      GridBagLayout       gbC1 = new GridBagLayout();
      pnlC1DownRoot.setLayout(gbC1);

      GridBagConstraints  gbcC1   = new GridBagConstraints();
      // The size-field panel spans the whole width and is anchored to the top row.
      gbcC1.anchor   = GridBagConstraints.NORTH; gbcC1.fill = GridBagConstraints.HORIZONTAL;
      gbcC1.gridwidth = GridBagConstraints.REMAINDER;
      gbcC1.gridx     = 0;
      gbcC1.gridy     = 0;
            gbcC1.insets  = new Insets(2,2,0,0);
                                 gbC1.setConstraints(pnlW2DownC1           , gbcC1);
      gbcC1.anchor    = GridBagConstraints.SOUTH; gbcC1.gridy = GridBagConstraints.RELATIVE;
            gbcC1.insets  = new Insets(2,0,0,2);
                                 gbC1.setConstraints(pnlS2DownC1           , gbcC1);
      // The cell grid keeps its preferred size and is centred, while weighty 1.0 gives it any
      // extra vertical space.
      gbcC1.fill                = GridBagConstraints.NONE;
      gbcC1.anchor              = GridBagConstraints.CENTER;
            gbcC1.gridwidth     = GridBagConstraints.RELATIVE;
            gbcC1.gridheight    = GridBagConstraints.RELATIVE;
            gbcC1.gridx         = GridBagConstraints.RELATIVE;
            gbcC1.gridy         = GridBagConstraints.RELATIVE;
            gbcC1.insets        = new Insets(1,1,1,1);
            gbcC1.weighty       = 1.0;
                                 gbC1.setConstraints(pnlE2DownC1           , gbcC1);

      this.pnlC1DownRoot.add(this.pnlW2DownC1);
      this.pnlC1DownRoot.add(this.pnlE2DownC1);
      this.pnlC1DownRoot.add(this.pnlS2DownC1);
   // Components configuration:
      Container rootContentPane = root.getContentPane();
      // The string-keyed add calls below place the predefined list on the left, the editor in the
      // centre and the title at the top.
      rootContentPane.setLayout(new BorderLayout());

      lblTitleDownC1 = new JLabel(" Crie o kernel que deseja usar na convolu\u00E7\u00E3o. ");
      // The title keeps the default font family but is bold and 6 points larger.
      lblTitleDownC1.setFont(new Font(lblTitleDownC1.getFont().getFontName(), Font.BOLD, lblTitleDownC1.getFont().getSize() + 6));
      rootContentPane.add("West", pnlW1DownRoot);
      rootContentPane.add("Center", pnlC1DownRoot);
      rootContentPane.add("North", lblTitleDownC1);
      root.pack();
      // With showIt true this blocks like swhowKernelChooser, so the returned kernel reflects the
      // user's choice. With false it returns null.
      krnlRetVal = null;
      root.setVisible(showIt);
      return krnlRetVal;
   }

   /**
    * Trims and parses every cell in row-major order; an empty or non-numeric cell throws
    * NumberFormatException, which the Ok listener catches.
    */
   public float[] getCellsValues()
   {
      float[] retVal = new float[arrayTxtfCellsDownE2.length];
      for (int i=-1; ++i < arrayTxtfCellsDownE2.length;)
         retVal[i] = Float.parseFloat(arrayTxtfCellsDownE2[i].getText().trim());
      return retVal;
   }
   /**
    * The two spaces trim to an empty string, so a cleared grid is refused by Ok until every cell
    * is filled again.
    */
   public void clearCells()
   {
      for (int i=-1; ++i < arrayTxtfCellsDownE2.length;)
         arrayTxtfCellsDownE2[i].setText("  ");
   }

   /**
    * Removes the old cells along with their values, builds numberOfRows * numberOfColumns new
    * empty fields and repacks the dialog so it grows or shrinks to fit.
    */
   public void setKernelCells(int numberOfRows, int numberOfColumns)
   {
      rows = numberOfRows; columns = numberOfColumns;
   // Configura o painel pnlE2DownC1, com a grade principal:
      pnlE2DownC1.removeAll();
      GridBagLayout         gb  = new GridBagLayout();
      GridBagConstraints    gbc = new GridBagConstraints();
      pnlE2DownC1.setLayout(gb);
      // RELATIVE is -1, so the first increment in the loop moves gridy to row 0.
      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.fill  = GridBagConstraints.BOTH;

   // Define as propriedades de cada JTextField da matriz de entrada:
      arrayTxtfCellsDownE2 = new JTextField[numberOfRows * numberOfColumns];
      for (int i=-1; ++i < arrayTxtfCellsDownE2.length;)
      {
         // A new row starts whenever i is a multiple of the column count; for 2 rows and 3
         // columns, cells 0 to 2 land at gridx 0 to 2 on row 0 and cell 3 opens row 1 at gridx 0.
         if (i % numberOfColumns == 0)
         { gbc.gridy++;  gbc.gridx = 0;  }
         else
           gbc.gridx++;
         
         arrayTxtfCellsDownE2[i] = new JTextField("");
         arrayTxtfCellsDownE2[i].setColumns(3);
         arrayTxtfCellsDownE2[i].setBorder(new LineBorder(new Color(0,0,0),1));
         gb.setConstraints(arrayTxtfCellsDownE2[i], gbc);
         pnlE2DownC1.add (arrayTxtfCellsDownE2[i]);
      }
      pnlE2DownC1.setBorder(new javax.swing.border.EtchedBorder(EtchedBorder.RAISED, new Color(200,200,240), new Color(100,100,170)));
      pnlE2DownC1.setBackground(Color.black);
      // Repacking here lets the dialog follow the new grid size after every resize.
      root.pack();
   }
   public void createListOfPredefinedKernels()
   {
      lblKernelsDownW1    = new JLabel("kernels:");

      // A fresh map is made on each call, so the list is rebuilt from the entries added below.
      mapPredefinedKernels = new HashMap();
   // Aqui os kernels predefinidos sao adicionados.
      addKernel("Edge detection", new Kernel(3,3,new float[]{0, -1,0,-1,4,-1,0,-1, 0}));
      addKernel("Sharpen", new Kernel(3,3,new float[]{0, -1,0,-1,5,-1,0,-1, 0}));
      addKernel("Blur", new Kernel(3,3,new float[]{0.11111111F, 0.11111111F, 0.11111111F,
                                                   0.11111111F, 0.11111111F, 0.11111111F,
                                                   0.11111111F, 0.11111111F, 0.11111111F}));
      addKernel("MyFilter", new Kernel(3,3,new float[]{1, 0,1,0,-3,0,1,0, 1}));

      // The list order follows the map's key-set iteration, not the order the kernels were added
      // above.
      this.listPredefinedKernelsDownW1  = new JList(getKeys());
      this.listPredefinedKernelsDownW1.addListSelectionListener(new SelectPredefinedKernelListener());
      this.pnlW1DownRoot.setLayout(new BorderLayout());
      this.pnlW1DownRoot.setBorder(new LineBorder(new Color(20,20,80),2));
      this.pnlW1DownRoot.add(lblKernelsDownW1, "North");
      this.pnlW1DownRoot.add(new JScrollPane(this.listPredefinedKernelsDownW1), "Center");
   }
   /**
    * Adding a name that is already present replaces the earlier kernel.
    */
   public void addKernel(String name, Kernel kernel)
   { this.mapPredefinedKernels.put(name, kernel); }
   public Object[] getKeys()
   { return this.mapPredefinedKernels.keySet().toArray(); }
   /**
    * Returns null for a name that is not in the map.
    */
   public Kernel getKernel(Object name)
   { return (Kernel)this.mapPredefinedKernels.get(name); }

   /**
    * Reads the grid as a kernel; hiding the dialog ends the blocking setVisible call in the method
    * that showed it.
    */
   public class ReturnKernelListener implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         float[] celValues = null;
         try
         { celValues = getCellsValues(); }
         catch(NumberFormatException exp)
         {
            // Tells the user that every kernel field must be filled and leaves the dialog open
            // with the cells unchanged.
            JOptionPane.showMessageDialog(root.getContentPane(), "\u00C9 necess\u00E1rio preencher todos os campos do kernel.");
            return;
         }
         // Kernel takes (width, height): columns are the width and rows the height. The cell
         // array always holds rows*columns values, so the Kernel's data-length requirement is met.
         krnlRetVal = new Kernel(columns, rows, celValues);
         root.setVisible(false);
      }
   }
   /**
    * Reads the two size fields and rebuilds the grid; if either field is not an integer, the grid
    * is left as it was.
    */
   public class ResizeKernelListener implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         int numberOfRows=0, numberOfColumns=0;
         try
         { numberOfRows = Integer.parseInt(txtfNumberOfRowsDownW2.getText().trim()); }
         catch (NumberFormatException exp)
         {
            // Both fields are reset so that they always agree with the grid on screen.
            txtfNumberOfRowsDownW2.setText(""+rows);
            txtfNumberOfColumnsDownW2.setText(""+columns);
            return;
         }
         try
         { numberOfColumns = Integer.parseInt(txtfNumberOfColumnsDownW2.getText().trim()); }
         catch (NumberFormatException exp)
         {
            txtfNumberOfRowsDownW2.setText(""+rows);
            txtfNumberOfColumnsDownW2.setText(""+columns);
            return;
         }
         // Rebuilding discards any entered values, even when the size has not changed.
         setKernelCells(numberOfRows, numberOfColumns);
         return;
      }
   }
   public class ClearKernelListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      { clearCells(); }
   }
   public class CancelListener implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      { root.setVisible(false); }
   }
   /**
    * Copies the chosen kernel's size into the size fields, rebuilds the grid through the resize
    * listener, then writes the kernel's values into the cells.
    */
   public class SelectPredefinedKernelListener implements ListSelectionListener
   {
      public void valueChanged(ListSelectionEvent evt)
      {
         Kernel krnlThis;
         // Uses the selected index to look up the kernel name in the list model.
         krnlThis =  getKernel(((JList)evt.getSource()).getModel().
                               getElementAt(((JList)evt.getSource()).getSelectedIndex()));
         // The height goes to the rows field and the width to the columns field, as the Ok
         // listener builds the Kernel.
         txtfNumberOfRowsDownW2.setText(""+krnlThis.getHeight());
         txtfNumberOfColumnsDownW2.setText(""+krnlThis.getWidth());
         // Because the fields were just set from the kernel, both parses succeed and the new cell
         // array has exactly as many entries as the kernel data.
         new ResizeKernelListener().actionPerformed(new ActionEvent(evt.getSource(), 1, evt.toString()));
         // Passing null asks Kernel for a new array holding its values in row-major order.
         float[] elements = krnlThis.getKernelData(null);
         for (int i=-1; ++i < arrayTxtfCellsDownE2.length;)
            arrayTxtfCellsDownE2[i].setText(""+((int)(elements[i]*100))/100F);
         return;
      }
   }
}
