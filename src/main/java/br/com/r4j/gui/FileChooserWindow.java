/*
 * Wraps JFileChooser to ask for one file path, using tipo as both the dialog title and the
 * approve-button text. The constructors differ only in the starting directory and the filter they
 * add; those given no filter add FileFilters(" "). getFileName reopens the open dialog until the
 * user approves a file or cancels, and with verifyName it also insists that the file exists.
 */
package br.com.r4j.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class FileChooserWindow extends JFileChooser {

    private String      tipoEscolhido = "";
    private File        arquivo = null;
    private Component   pai;
    public static final String abrir = "abrir";
    public static final String salvar = "salvar";
    /**
     * When true, getFileName accepts only files that already exist on disk.
     */
    private boolean     verifyName;


    public FileChooserWindow( String tipo, Component pai, boolean verifyName) {
        this(tipo, pai, new FileFilters(" "), verifyName);


    }

    public FileChooserWindow( String initialPath, String tipo, Component pai, boolean verifyName) {
        this(initialPath, tipo, pai, new FileFilters(" "), verifyName );
    }


    public FileChooserWindow( String tipo,
                             Component pai,
                             FileFilter filtro,
                             boolean verifyName) {

        super(FileSystemView.getFileSystemView());

        this.pai = pai;

        tipoEscolhido = tipo;
        setDialogTitle(tipoEscolhido);
        setApproveButtonText(tipoEscolhido);

        addChoosableFileFilter(filtro);
        this.verifyName = verifyName;
    }

    public FileChooserWindow( String initialPath, String tipo,
                             Component pai,
                             FileFilter filtro,
                             boolean verifyName) {

        super(initialPath, FileSystemView.getFileSystemView());

        this.pai = pai;

        tipoEscolhido = tipo;
        setDialogTitle(tipoEscolhido);
        setApproveButtonText(tipoEscolhido);

        addChoosableFileFilter(filtro);
        this.verifyName = verifyName;
    }

    public String getFileName() {
        File arquivo = null;
        int estado = 0;
        String str = null;

        // Loops until a return. An approval with no selected file, an approval of a missing file
        // under verifyName, or any result other than approve or cancel, such as ERROR_OPTION,
        // shows the dialog again.
        while (true) {

            // This is always the open dialog, whatever tipo says; tipo changes only the title and
            // the button text.
            estado = showOpenDialog(pai);

            arquivo = getSelectedFile();

            if (
             ((arquivo != null) && (arquivo.getName() != null))
             && (estado == JFileChooser.APPROVE_OPTION)
            ) {
               str = arquivo.getPath();

               //Se existência foi marcada
               if (verifyName) {
                 if (arquivo.exists()) {
                    return str;
                 } else {
                 // The warning uses the chooser as its parent, and once it is dismissed the loop
                 // reopens the dialog.
                 javax.swing.JOptionPane.showMessageDialog(this,
                                                                              "O arquivo n\u00e3o existe!");
                 }
               } else {
                 return str;
               }
            } else if (estado == JFileChooser.CANCEL_OPTION) {
                // Cancel is the only path that returns null.
                return null;

            }
        }
    }


}
