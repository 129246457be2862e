package br.com.r4j.gui.swing;

import java.awt.image.ImageProducer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * <p>Title: JImageViewer: mostra ImageProducer</p>
 * <p>Description: cria uma JLabel que mostra uma imagem, passada por construtor
 * ou depois, qualquer coisa que possa gerar ImageProducer como gerador da imagen será bem-vindo.</p>
 */
public class JImageViewer extends JLabel
{

    private ImageProducer imgProd = null;
    private ImageIcon imgToBeShown = null;

    /**
     * Construtor padrão
     */
    public JImageViewer()
    {
    }

    /**
     * Constroi componente JLabel com imagem pré-fabricada por ImageProducer
     * @param aProducer Fabricante de imagem
     */
    public JImageViewer(ImageProducer aProducer)
    {
        // The producer is saved even when it is null, so setProducer can return it later.
        imgProd = aProducer;
        if(aProducer != null)
        {
            imgToBeShown = new ImageIcon(createImage(aProducer));
            setIcon(imgToBeShown);
        }

    }

    /**
     * Troca ImageProducer atual pelo passado por parametro
     * @param aProducer Novo Produser
     * @return Produser anterior
     */
    public ImageProducer setProducer(ImageProducer aProducer)
    {
        ImageProducer oldProducer = imgProd;
        imgProd = aProducer;
        // A new icon is created on every call; passing null clears the icon shown.
        imgToBeShown = (aProducer != null) ? new ImageIcon(createImage(aProducer)) : null;
        setIcon(imgToBeShown);
        return oldProducer;
    }

}
