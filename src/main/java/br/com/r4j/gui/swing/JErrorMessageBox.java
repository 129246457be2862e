package br.com.r4j.gui.swing;

import br.com.r4j.configurator.Configurator;
import br.com.r4j.configurator.PlainConfigurator;
import br.com.r4j.gui.GUIUtil;
import br.com.r4j.image.imageproducers.FlipperImageProducer;
import br.com.r4j.image.imageproducers.NullPointerExceptionImageProducer;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageProducer;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * <p>Title: ErrorMessageBox </p>
 * <p>Description: Caixa de dialogo c/ figuras para caso de exceçao </p>
 */
public class JErrorMessageBox
{

    /**
     * Chave que designa arquivo de configuração para esta classe
     */
    public static String CONFIGURATOR_PATH_KEY = "rob.gui.swing.JErrorMessageBox.conf_file";

    /**
     * ErrBox unica intancia desta
     */
    private static JErrorMessageBox errBox = null;

    /**
     * Painel pai das dialog box, usado caso nenhum seja passado
     */
    private static JPanel staticPanel = new JPanel();

    /**
     * Caminho do arquivo de configurações
     */
    private String strConfFilePath = "";

    /**
     * Mapa que relaciona classes de exceçoes c/ images produzidas
     */
    private Map mapImgProducer = null;

    /**
     * Dialog root onde sera mostrado a caixa
     */
    JEscDialog diagRoot = null;

    /**
     * Texto onde tera mensagem da exceçao
     */
    private JTextArea txtaMessage = null;

    /**
     * Botao OK para fechar dialago
     */
    JButton btnOk = null;

    /**
     * Onde sera mostrado o ImageProducer produzido
     */
    private JImageViewer imgViewer = null;

    /**
     * Nome: Constant para verificar{...} leitura EXCEPTION_NAME
     */
    private static final String EXCEPTION_NAME = "EXCEPTION_NAME";
    /**
     * Nome: Constant para verificar{...} leitura BASE_DIRECTORY
     */
    private static final String BASE_DIRECTORY = "BASE_DIRECTORY";
    /**
     * Nome: Constant para verificar{...} leitura IMG_FILES
     */
    private static final String IMG_FILES = "IMG_FILES";
    /**
     * Nome: Constant para verificar{...} leitura FLIP_TIME
     */
    private static final String FLIP_TIME = "FLIP_TIME";


    /**
     * Construtor padrão
     * @param aComponent Componente pai da caixa que será mostrada
     */
    protected JErrorMessageBox(Component aComponent)
    {
        //Inicializa estruturas para dialog box
        diagRoot = new JEscDialog(GUIUtil.getDefaultInstance().
                                   getFrameForComponent(aComponent),
                                   "Erro!",
                                   true);
        txtaMessage = new JTextArea("Erro genérico", 1, 20);
        btnOk = new JButton("Ok");
        imgViewer = new JImageViewer();
        mapImgProducer = new HashMap(10, 0.7f);
        //Adiciona mapping de exception para image producer
        Configurator conf = Configurator.getInstance();
        // The path comes from the shared Configurator; if the key is unset or the file cannot be
        // opened, lookInResourceFile returns early and only the built-in NullPointerException
        // entry is kept.
        strConfFilePath = (String)conf.getPropertiesHolder().getObjectProperty(CONFIGURATOR_PATH_KEY);
        fillMap();
    }


    /**
     * Mostra caixa de diálogo novamente caso exista alguma. Caso contrario, e se não existir nunca será mostrada,<br>
     * cria-a e a mostra.
     * Parametro aComp é componente pai que será passado para gerenciador {@link GUIUtil GUIUtil} e
     * ira servir para descobrir frame desse componente e dessa forma achar frame pai da caixa e consequentemente,<br>
     * posicioná-la relativamente a esse frame.
     * @param exc Execeçao capturada
     * @param comment Comentarios
     */
    public static void show(Throwable exc, String comment)
    {
        show(exc, comment, staticPanel);
    }


    /**
     * Mostra caixa de diálogo novamente caso exista alguma. Caso contrario, e se não existir nunca será mostrada,<br>
     * cria-a e a mostra.
     * Parametro aComp é componente pai que será passado para gerenciador {@link GUIUtil GUIUtil} e
     * ira servir para descobrir frame desse componente e dessa forma achar frame pai da caixa e consequentemente,<br>
     * posicioná-la relativamente a esse frame.
     * @param exc Execeçao capturada
     * @param comment Comentarios
     */
    public static void show(Throwable exc, String comment, Component aComp)
    {
        if(errBox == null)
        {

            // The first call creates the single instance with aComp as parent; later calls reuse
            // it, so the parent frame of the first call stays fixed until free() is called.
            errBox = new JErrorMessageBox(aComp);
            if(exc != null)
                errBox.buildDialog(exc, "Nome: " + exc.getClass().getName() + "  Menssagem: " + exc.getLocalizedMessage() + "\n   Menssagem minha: " + comment);
            else
                errBox.buildDialog(exc, "Menssagem minha: " + comment);

        }
        else
        {
            // Reuse skips buildDialog, which keeps listeners from being added again and components
            // from being added to the content pane twice.
            if(exc != null)
                errBox.rebuildDialog(exc, "Nome: " + exc.getClass().getName() + "  Menssagem: " + exc.getLocalizedMessage() + "\n   Menssagem minha: " + comment);
            else
                errBox.rebuildDialog(exc, "Menssagem minha: " + comment);
        }
        // Output goes to standard output after the modal dialog has been closed, because show()
        // blocks until the user dismisses it.
        if(exc != null)
            System.out.println("Nome: " + exc.getClass().getName() + "  Menssagem: " + exc.getLocalizedMessage() + "\n   Menssagem minha: " + comment);
        else
            System.out.println("Menssagem minha: " + comment);

    }


    /**
     * Libera variavel que contem unica instancia de JErrorMessageBox para que seja criada outra
     */
    public static void free()
    {
        // Only the static reference is dropped, so the next show() builds a new dialog and rereads
        // the configuration file.
        errBox = null;
    }


    /**
     * Prepara componentes para montagem da caixa de dialogo.
     * Estabelece posicao do texto e das figuras
     * @param exp Exceçao lançada
     * @param aString Comentário sobre acontecido
     */
    private void buildDialog(Throwable exp, String aString)
    {
        //Prepara texto principal e imagens
        txtaMessage.setText(aString);
        txtaMessage.setEditable(false);
        // Giving the read-only text area the dialog background makes it look like a label while
        // its text can still be selected.
        txtaMessage.setBackground(diagRoot.getContentPane().getBackground());

        //Prepara JLabel para mostrar imagem
        imgViewer.setProducer(getProducer(exp));

        //Painel do texto e do botao
        JPanel jpnlText = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        jpnlText.setLayout(gb);

        //Texto
        gbc.anchor = GridBagConstraints.CENTER;
        // Text and button share column 1 and sit in rows 0 and 1, so the button is centred under
        // the message.
        gbc.gridy = 0;
        gbc.gridx = 1;
        gbc.weightx = 2;
        gbc.insets   = new Insets(5, 3, 30,  3);   //top left bottom right
        gb.setConstraints(txtaMessage, gbc);
        jpnlText.add(txtaMessage);
        //Botao Ok

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridy = 1;
        gbc.gridx = 1;
        gbc.weightx = 0;
        gbc.insets = new Insets(30, 3, 30, 3);
        gb.setConstraints(btnOk, gbc);
        jpnlText.add(btnOk);

        //Listeners para evento de fechar
        ActionListener actionListenerOk = new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
                       {
                           diagRoot.hide();
                       }
        };
        btnOk.addActionListener(actionListenerOk);

        //Permite que foco esteja sobre o botao ok ao mesmo tempo que
        //se pressione enter.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // The Enter key triggers the same listener only while the button has focus, which is why
        // the window listener gives focus back to the button.
        btnOk.registerKeyboardAction(actionListenerOk, stroke, JComponent.WHEN_FOCUSED);


        //Preparando botao.
        btnOk.setToolTipText("Fecha Dialogo");
        btnOk.setRequestFocusEnabled(true);

        //Listener para o caso da janela ser fechada
        WindowAdapter wndLstnr = new WindowAdapter()
        {
           public void windowClosing(WindowEvent evt)
                       {
                           diagRoot.hide();
                       }

           // This method name does not match the WindowAdapter method windowOpened, so it is never
           // called by the window; focus is set only through windowActivated.
           public void windowOpnened(WindowEvent evt)
           {
               Runnable runnable = new Runnable()
               {
                   public void run()
                   {
                       btnOk.requestFocus();
                   }
               };
               SwingUtilities.invokeLater(runnable);
           }

           // The focus request is queued with invokeLater so that it runs after the activation
           // event has finished.
           public void windowActivated(WindowEvent evt)
           {
               Runnable runnable = new Runnable()
               {
                   public void run()
                   {
                       btnOk.requestFocus();
                   }
               };
               SwingUtilities.invokeLater(runnable);
           }
        };

        diagRoot.addWindowListener(wndLstnr);

        //Preparando layout para mostrar componentes
        diagRoot.getContentPane().setLayout(new FlowLayout());
        // FlowLayout places the image to the left of the text panel; if no producer was found, the
        // image viewer stays empty.
        diagRoot.getContentPane().add(imgViewer);
        //Coloca tudo do painel do texto
        diagRoot.getContentPane().add(jpnlText);
        //Tamanho otimo
        diagRoot.pack();
        //Centraliza diálogo
        GUIUtil.getDefaultInstance().centerWindow(diagRoot);
        //Prepara para mostrar dialogo
        diagRoot.show();

    }

    /**
     * Rebuild dialog with specified string
     * @param exp Excecao lancada
     * @param aMessage String to be shown
     */
    protected void rebuildDialog(Throwable exp, String aMessage)
    {
        // The producer is replaced before pack(), so the new image size is included in the layout.
        imgViewer.setProducer(getProducer(exp));
        txtaMessage.setText(aMessage);
        //Tamanho otimo
        diagRoot.pack();
        //Centraliza diálogo
        GUIUtil.getDefaultInstance().centerWindow(diagRoot);
        //Mostra mesmo
        diagRoot.show();
    }


    /**
     * Enche mapa com mapeamentos para look-up table que relaciona classes c/ ImageProducer's
     */
    protected void fillMap()
    {
        try
        {
            // This built-in entry is put first, so a NullPointerException line in the
            // configuration file replaces it.
            mapImgProducer.put(Class.forName("java.lang.NullPointerException"),
                               new NullPointerExceptionImageProducer());
        } catch(ClassNotFoundException exp)
        {
            exp.printStackTrace();
        }
        lookInResourceFile();

    }


    /**
     * Preenche mapping de exceçao para imageProducer a partir de arquivo de configuracao
     */
    private void lookInResourceFile()
    {
        String arqName = strConfFilePath;
        BufferedReader buffReader = null;
        int tmp;
        String strNextLine;
        String strExceptionName;
        String strBaseDir;
        String strListFiles;
        String[] imgNames;
        List imgListNames;

        try
        {
            // A missing or unreadable configuration file, or an unset key (FileReader(null) throws
            // NullPointerException), is not an error; the map keeps only the built-in entries.
            buffReader = new BufferedReader(new FileReader(arqName));
            strNextLine = null;
            strExceptionName = null;
            strBaseDir = null;
            strListFiles = null;
            imgNames = null;
            imgListNames = null;
        } catch(IOException | NullPointerException exp)
        {
            return;
        }

        try
        {
            strNextLine = buffReader.readLine();
            // Expected file format: one line with EXCEPTION_NAME <class>, an optional
            // BASE_DIRECTORY <dir> line, then IMG_FILES <a>, <b>, ... Lines without EXCEPTION_NAME
            // are skipped. Reading stops when readLine returns null at end of file, also inside a
            // record.
            while(strNextLine != null)  //Fim do arquivo
            {
                // A new list for each record stops image names from one exception carrying over
                // into the next.
                imgListNames = new LinkedList();

                // The tag is found anywhere in the line; everything after it, with spaces trimmed,
                // is taken as the value.
                tmp = strNextLine.indexOf(EXCEPTION_NAME);
                if(tmp == -1)
                {
                    //ELSE_STORY EXCEPTION_NAME
                    strNextLine = buffReader.readLine();
                }else
                {
                    //IF_STORY EXCEPTION_NAME
                    tmp = tmp + EXCEPTION_NAME.length();
                    strNextLine = strNextLine.substring(tmp);
                    strNextLine = strNextLine.trim();
                    strExceptionName = strNextLine;
                    strNextLine = buffReader.readLine();
                    if(strNextLine == null)
                        break;

                    tmp = strNextLine.indexOf(BASE_DIRECTORY);
                    if(tmp != -1)
                    {
                        //IF_STORY BASE_DIRECTORY
                        tmp = tmp + BASE_DIRECTORY.length();
                        strNextLine = strNextLine.substring(tmp);
                        strNextLine = strNextLine.trim();
                        strBaseDir = strNextLine;
                        strNextLine = buffReader.readLine();
                        if(strNextLine == null)
                            break;
                    }else
                    {
                        //ELSE_STORY BASE_DIRECTORY
                        strBaseDir = "";
                    }

                    tmp = strNextLine.indexOf(IMG_FILES);
                    if(tmp != -1)
                    {
                        //IF_STORY IMG_FILES
                        tmp = tmp + IMG_FILES.length();
                        strNextLine = strNextLine.substring(tmp);
                        strNextLine = strNextLine.trim();
                        strListFiles = strNextLine;
                        //Procura por ,
                        tmp = strNextLine.indexOf(",");
                        //Carrega todos arquivos com imagens
                        while(true)
                        {
                            // For example, "a.gif, b.gif,c.gif" gives "a.gif", "b.gif" and
                            // "c.gif"; a trailing comma adds an empty name.
                            if(tmp != -1)
                            {
                                imgListNames.add(strNextLine.substring(0,
                                        tmp));
                                strNextLine = strNextLine.substring(tmp + 1);
                                strNextLine = strNextLine.trim();
                            }else
                            {
                                imgListNames.add(strNextLine.trim());
                                break;
                            }
                            tmp = strNextLine.indexOf(",");
                        }

                        //Copia lista de nomes para array
                        imgNames = (String[])imgListNames.
                                                   toArray(new String[imgListNames.size()]);

                        Class clsExcepion;
                        try
                        {
                            // If the class name cannot be resolved, the loop continues without
                            // reading a new line, so the same line is checked again against
                            // EXCEPTION_NAME.
                            clsExcepion = Class.forName(strExceptionName);
                        } catch(ClassNotFoundException exp)
                        {
                            //Repete ciclo para ir para proxima exception
                            continue;
                        }

                        //Cria estrutura de look-up table
                        try
                        {
                            // Any failure while building the producer drops only this entry and
                            // keeps the others.
                            mapImgProducer.put(clsExcepion,
                                               new FlipperImageProducer(imgNames, strBaseDir));
                        } catch(Exception exp)
                        {
                        }
                        // The next line is read only after an IMG_FILES record; a record without
                        // IMG_FILES leaves the current line to be scanned as a possible new
                        // EXCEPTION_NAME.
                        strNextLine = buffReader.readLine();
                    }
                }
            }
        } catch(IOException exp)
        {
        }
        finally
        {
            try
            {
                // This close is only reached after the open above succeeded, because a failed open
                // returns earlier, so buffReader is not null here.
                buffReader.close();
            } catch(IOException exp1)
            {
            }
        }

    }


    /**
     * Procura por imagem correta para a situação baseado nas entradas produzidas em
     * lookInResourceFile(). Caso não aja nunca a exceçao em específico, procura por outras superclasses até
     * achar algo, ou não achar nada {@link java.lang.Throwable Throwable}.
     * @param exp Exceçao estourada
     * @return ImageProducer achado, ou caso não se ache nada, NULL
     */
    protected ImageProducer getProducer(Throwable exp)
    {
        Class clss = null;
        if(exp != null)
            clss = exp.getClass();
        else
            try
            {
                // A null exception is looked up as Throwable, so a producer registered for
                // Throwable serves as the default.
                clss = Class.forName("java.lang.Throwable");
            } catch(ClassNotFoundException exp1)
            {
            }

        //ASSIM Ele q vamos ficar percorrendo a cadeia de heranca até não ter mais ninguem pra aparecer(null)
        //ou seja, a melhor imagem para o produto é encontrado
        ImageProducer imgProd = (ImageProducer)mapImgProducer.get(clss);
        // The search walks up the superclasses, so the closest registered ancestor wins; for
        // example, ArithmeticException can match a RuntimeException entry. It returns null after
        // Object.
        while(imgProd == null)
        {
            System.err.println("clss = " + clss  );
            clss = clss.getSuperclass();
            if(clss == null)
                return null;
            imgProd = (ImageProducer)mapImgProducer.get(clss);
        }
        return imgProd;
    }


    //teste
    public static void main(String[] args)
    {
        try
        {

            System.err.println("Teste do JErrorMessageBox:");
            // PlainConfigurator is created only for its side effect, so that
            // Configurator.getInstance has an instance to return; its root configuration file
            // (the first argument) sets CONFIGURATOR_PATH_KEY.
            new PlainConfigurator(new File(args[0]));
            Configurator conf = Configurator.getInstance();
            try
            {
                int i = 0;
                int j = 10/i;
            }catch(Exception exp)
            {
                show(exp, "O que está acontecendo aqui???");
            }

            try
            {
                int[] i = new int[4];
                int j = 5;
                // j += j++ gives j = 5 + 5 = 10, so i[10] throws ArrayIndexOutOfBoundsException on
                // the 4-element array.
                j += j++;
                j = i[j];
            }catch(Exception exp)
            {
                show(exp, "O que está acontecendo aqui???");
            }


            try
            {
                System.err.println("lalalala");
                int[] i = new int[4];
                int j = 5;
                i = null;
                j += j++;
                // Because i is null, this throws NullPointerException, which selects the built-in
                // NullPointerException image.
                j = i[j];
            }catch(Exception exp)
            {
                show(exp, "O que está acontecendo aqui???4");
            }

            try
            {
                System.err.println("lala");
                // A missing file makes this throw FileNotFoundException, which is looked up
                // through the IOException chain.
                FileInputStream in = new FileInputStream("c:/text.ttt");
                in.close();
                System.err.println("lili");
            }catch(Exception exp)
            {
                System.err.println("lolo");
                show(exp, "O que está acontecendo aqui???3");
            }

            try
            {
                int[] i = new int[4];
                int j = 5;
                j += j++;
                j = i[j];
            }catch(Exception exp)
            {
                show(exp, "O que está acontecendo aqui???");
            }

        }catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }
}
