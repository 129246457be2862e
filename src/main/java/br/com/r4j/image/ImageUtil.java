package br.com.r4j.image;

import br.com.r4j.commons.util.Conversions;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.RasterFormatException;
import java.awt.image.WritableRaster;
import java.net.URL;

/**
 * Classe principal de implementacao de metodos auxiliares de carrecamento de
 * imagens.
 * <br/>
 * Esta classe possui metodos auxiliares para o carregamento sincrono de
 * <code>Image</code>'s, sendo assim, toda vez que se solicitar o carregamento
 * de uma <code>Image</code> pelo metodo <code>Toolkit.getDefaultToolkit().getImage(...).</code>
 * o <code>Image</code> resultante ainda nao vai estar carregada, porem todo
 * objeto do tipo <code>Image</code> possui metodos de acesso a propriedades do
 * objeto imagem que seram executados de imediato (sincronamente !!).
 *
 * Esta classe permite que voce utilize o objeto <code>Image</code> (que sera
 * carregado assincronamente <- verificar isso !!!!)) sem que seja necessario
 * verificar se a mesma ja foi carregada (o que torna o processo de
 * carregamento de imagens um processo de duas fases).
 *
 * Para tal funcionalidade o metodo <code>waitForImage</code> mantem o Thread
 * que o chamou bloqueado, enquanto efetua o carregamento da imagem.
 * <br/>
 *
 * @see java.awt.Component
 */
public class ImageUtil
{
    /**
     * Componente usado para tracar o carregamento da imagem.
     * <br/>
     * Este componente de uso estatico pois o mesmo pode servir a todas das
     * instancas dessa <code>ImageUtil</code>, ate agora não verificados erros,
     * mas vamos ver.
     *
     * @see java.awt.Component
     */
    private static final Component sComponent = new Component () {};
    
    /**
     * Rastreador de carregamento de imagens desde este componente.
     * <br/>
     * Devido a concepção do metodo de carregamento o mesmo se torna um UNICO
     * tracker responsavel para todas as imagens carregadas por esta classe..
     * ate agora não verificados erros, mas vamos ver.
     *
     * @see java.awt.Component
     */
    private static final MediaTracker sTracker = new MediaTracker (sComponent);

    /**
     * Identificador de imagens, cada imagem carregada desde <code>ImageUtil</code>
     * ganha um identificador para o <code>MediaTracker</code>, esteidentificador
     * e um atributo (variavel) dessa classe.
     *
     */
    private static int sID = 0;

    /**
     * Efetua o carregamento (sincrono) da <code>Image</code> passada como
     * parametro.
     * <br/>
     * Este metodo solicita ao <code>MediaTracker</code> associado ao
     * <code>sComponent</code> para adicionar a <code>Image</code> a sua lista
     * de imagens, esta operacao através da rotina do <code>MediaTracker</code>
     * equivale ao metodo <code>Toolkit.getDefaultToolkit().getImage(...)</code>;
     * Caso haja sucesso na operação (se a <code>Image</code> foi adicionada )
     * este metodo aguarda o carregamento da mesma.
     *
     * @param anImage <b>Image</b> A imagem a ser carregada
     *
     * @return <BR><code>true</code> Se a imagem foi carregada sem erros.</code></b>
     *         <BR><code>false</code> Caso encontre problemas no tracker.</code></b>
     *
     * @see MediaTracker
     * @see Image
     * @see Toolkit
     * @see Toolkit.getDefaultToolkit
     */
    static public boolean waitForImage(Image anImage)
    {
        // Each call takes a new ID so the wait below covers only this call's images. The increment
        // happens under a lock because several threads may load images at once and share this
        // counter.
        int lID;
        synchronized (sComponent) {
            lID = sID++;

        }
        // Registers the image with the single tracker that every call of this class shares.
        sTracker.addImage(anImage, lID);

        try {
            // Blocks until every image under this ID has finished loading, been aborted or failed.
            // An interruption is reported as false, the same as a load error.
            sTracker.waitForID(lID);

        } catch (InterruptedException ie) {
            sTracker.removeImage(anImage, lID);
            return (false);
        }

        // A load error is reported as false rather than thrown, so callers only see a boolean.
        boolean bError = sTracker.isErrorID(lID);
        // The image leaves the shared tracker, which would otherwise keep it for good.
        sTracker.removeImage(anImage, lID);
        if (bError) {
            return (false);
        }

        return (true);
    }

    /**
     * Efetua o carregamento (sincrono) da <code>Image</code> passada como
     * parametro.
     * <br/>
     * Este metodo solicita ao <code>MediaTracker</code> associado ao
     * <code>sComponent</code> para adicionar a <code>Image</code> a sua lista
     * de imagens, esta operacao através da rotina do <code>MediaTracker</code>
     * equivale ao metodo <code>Toolkit.getDefaultToolkit().getImage(...)</code>;
     * Caso haja sucesso na operação (se a <code>Image</code> foi adicionada )
     * este metodo aguarda o carregamento da mesma.
     *
     * @param anArrayOfImages <b>Image[]</b> As imagens a serem carregadas
     *
     * @return <BR><i>true</i> Se as imagens foram carregadas sem erros.</i></b>
     *         <BR><i>false</i> Caso encontre problemas no tracker.</i></b>
     *
     * @see MediaTracker
     * @see Image
     * @see Toolkit
     * @see Toolkit.getDefaultToolkit
     */
    static public boolean waitForImage(Image[] anArrayOfImages)
    {
        // One ID is shared by the whole batch, so a single wait covers every image in it.
        int lID;
        synchronized (sComponent) {
            lID = sID++;

        }

        // Starting at -1 with a pre-increment visits indices 0 to length-1. With an empty array
        // nothing is registered, the wait returns at once and the result is true.
        for (int i = -1; ++i < anArrayOfImages.length;) {
            // If any image in the batch fails, isErrorID reports the whole ID as failed.
            sTracker.addImage(anArrayOfImages[i], lID);

        }

        try {
            sTracker.waitForID(lID);

        } catch (InterruptedException ie) {
            for (int i = -1; ++i < anArrayOfImages.length;)
                sTracker.removeImage(anArrayOfImages[i], lID);
            return (false);
        }

        boolean bError = sTracker.isErrorID(lID);
        // The images leave the shared tracker, which would otherwise keep them for good.
        for (int i = -1; ++i < anArrayOfImages.length;)
            sTracker.removeImage(anArrayOfImages[i], lID);
        if (bError) {
            return (false);
        }

        return (true);
    }

    /**
     * Efetua o carregamento (sincrono) da <code>Image</code> contida no arquivo
     * caminho passado como parametro.
     * <br/>
     * Este metodo primeiro cria um instancia de <code>Image</code> através do
     * metodo <code>Toolkit.getDefaultToolkit().getImage(...)</code> e passa a
     * instancia resultante para o metodo <code>waitForImage(Image#)</code>,
     * retornando assim a imagem carregada. Usado este metodo em contraposição
     * ao <code>loadImage(...)</code> o coding style se mantem mais claro e
     * conciso, pois nos ajuda a identificar mais rapidamente commo se comporta
     * o metodo (<code>blocking</code> x <code>non-blocking</code>).
     *
     * @param aPath <b>String</b> O caminho da imagem.
     *
     * @return <b>Image</b> A imagem carregada.
     *
     * @see Image
     * @see Toolkit
     * @see Toolkit.getDefaultToolkit
     * @see #loadImage
     */
    static public Image blockingLoad(String aPath)
    {
        // getImage returns at once with an image that may not be loaded yet. The wait below is
        // what makes this call blocking.
        Image lImage = Toolkit.getDefaultToolkit().getImage(aPath);
        if (waitForImage(lImage)) {
            return (lImage);

        } else {
            return (null);
        }
    }

    /**
     * Efetua o carregamento (sincrono) da <code>Image</code> contida no arquivo
     * caminho passado como parametro.
     * <br/>
     * Este metodo primeiro cria um instancia de <code>Image</code> através do
     * metodo <code>Toolkit.getDefaultToolkit().getImage(...)</code> e passa a
     * instancia resultante para o metodo <code>waitForImage(Image#)</code>,
     * retornando assim a imagem carregada.
     *
     * @param aPath <b>String</b> O caminho da imagem.
     *
     * @return <b>Image</b> A imagem carregada.
     *
     * @see Image
     * @see Toolkit
     * @see Toolkit.getDefaultToolkit
     * @see #waitForImage
     */
    static public Image loadImage(String aPath)
    {
        // Same steps as blockingLoad(String): null on error or interruption, otherwise the loaded
        // image.
        Image lImage = Toolkit.getDefaultToolkit().getImage(aPath);
        if (waitForImage(lImage)) {
            return (lImage);

        } else {
            return (null);
        }
    }

    /**
     * Efetua o carregamento (sincrono) das <code>Image</code>'s contidas nos
     * arquivos caminhos, passados como parametro.
     * <br/>
     * Este metodo primeiro cria as instancia de <code>Image</code> através do
     * metodo <code>Toolkit.getDefaultToolkit().getImage(...)</code> e passa a
     * instancia resultante para o metodo <code>waitForImage(Image[])</code>,
     * retornando assim as imagens carregadas.
     *
     * @param anArrayOfPaths <b>String[]</b> Um array coms os caminhos das imagens a serem carregadas.
     *
     * @return <b>Image[]</b> As imagens carregadas.
     *
     * @see Image
     * @see Toolkit
     * @see Toolkit.getDefaultToolkit
     * @see #waitForImage(Image[])
     */
    static public Image[] loadImage(String[] anArrayOfPaths)
    {
        // The result has the same length and order as the paths.
        Image[] lArrayImage = new Image[anArrayOfPaths.length];
        for (int i = -1; ++i < lArrayImage.length;) {
            lArrayImage[i] = Toolkit.getDefaultToolkit().getImage(anArrayOfPaths[i]);

        }

        // The result is all or nothing: one failed path makes the whole return value null.
        if (waitForImage(lArrayImage)) {
            return (lArrayImage);

        } else {
            return (null);
        }
    }

    /**
     * Efetua o carregamento (sincrono) da <code>Image</code> contida no arquivo
     * caminho passado como parametro.
     * <br/>
     * Este metodo primeiro cria um instancia de <code>Image</code> através do
     * metodo <code>Toolkit.getDefaultToolkit().getImage(...)</code> e passa a
     * instancia resultante para o metodo <code>waitForImage(Image#)</code>,
     * retornando assim a imagem carregada. Usado este metodo em contraposição
     * ao <code>loadImage(...)</code> o coding style se mantem mais claro e
     * conciso, pois nos ajuda a identificar mais rapidamente commo se comporta
     * o metodo (<code>blocking</code> x <code>non-blocking</code>).
     *
     * @param anURL <b>URL</b> A url da imagem.
     *
     * @return <b>Image</b> A imagem carregada.
     *
     * @see Image
     * @see Toolkit
     * @see Toolkit.getDefaultToolkit
     * @see #loadImage
     */
    static public Image blockingLoad(URL anURL)
    {
        Image lImage = Toolkit.getDefaultToolkit().getImage(anURL);
        if (waitForImage(lImage)) {
            return (lImage);

        } else {
            return (null);
        }
    }

    /**
     * Retorna o buffered correspondente a Image passada como parametro (NAO
     * EFETUA O CARREGAMENTO SINCRONO DA IMAGEM).
     *
     * @param anImage <b>Image</b> A imagem a ser convertida.
     *
     * @return <b>Image</b> A imagem convertida.
     *
     * @see Image
     * @see BufferedImage
     * @see Toolkit
     */
    static public BufferedImage getBufferedImage (Image anImage)
    {
        // TYPE_INT_RGB has no alpha channel, so transparent areas of the source come out opaque.
        return getBufferedImage (anImage, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Retorna o buffered correspondente a Image passada como parametro (NAO
     * EFETUA O CARREGAMENTO SINCRONO DA IMAGEM).
     *
     * @param anImage <b>Image</b> A imagem a ser convertida.
     *
     * @return <b>Image</b> A imagem convertida.
     *
     * @see Image
     * @see BufferedImage
     * @see Toolkit
     */
    static public BufferedImage getBufferedImage (Image anImage, int aType)
    {
        // getWidth and getHeight return -1 while the size is not yet known, and BufferedImage
        // rejects non-positive sizes. The image must therefore be loaded first, for example with
        // waitForImage.
        BufferedImage anImageBuffered = new BufferedImage (
            anImage.getWidth(null),
            anImage.getHeight(null),
            aType
        );

        Graphics2D lGR2 = anImageBuffered.createGraphics ();
		// A null transform draws at the origin without scaling. A null observer means no further
		// callbacks, so only pixels already available are copied.
		lGR2.drawImage (anImage, null, null);

        return (anImageBuffered);
    }

    /**
     * Retorna o buffered correspondente a um  <code>BufferedImage</code>.
     *
     * @param width <b>int</b> Largura da imagem a ser criada.
     * @param height <b>int</b> Altura da imagem a ser criada.
     *
     * @return <b>BufferedImage</b> O buffer a ser criado.
     *
     * @see BufferedImage
     */
    static public BufferedImage getBufferedImage(int width, int height)
    {
        // TYPE_INT_ARGB pixels start at zero, which is fully transparent.
        BufferedImage imgTmp = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        if (imgTmp == null)
            return null;
        return imgTmp;
    }

    /**
     * Retorna o buffered correspondente a um <code>BufferedImage</code>.
     *
     * @param width <b>int</b> Largura da imagem a ser criada.
     * @param height <b>int</b> Altura da imagem a ser criada.
     * @param typeColor <b>int</b> Tipo do color model a ser usado.
     *
     * @return <b>BufferedImage</b> O buffer a ser criado.
     *
     * @see BufferedImage
     */
    static public BufferedImage getBufferedImage(int width, int height, int typeColor)
    {
        BufferedImage imgTmp = new BufferedImage(width, height, typeColor);
        if (imgTmp == null)
            return null;
        return imgTmp;
    }

    /**
     * Retorna o buffered correspondente a um <i>Component</i>.
     *
     * @param cmpOwner <b>Component</b> O componente pai.
     *
     * @return <b>BufferedImage</b> O Buffer do componente ou s'new' null.
     *
     * @see Component
     * @see BufferedImage
     * @see MemoryImageSource
     */
    public BufferedImage getBufferedImage(Component cmpOwner)
    {
        Rectangle2D rectTmp = cmpOwner.getBounds();
        // The bounds are truncated to int. createImage gives null when the component cannot create
        // an offscreen image, and that null is passed on to the caller.
        BufferedImage imgTmp = (BufferedImage)cmpOwner.createImage((int)rectTmp.getWidth(), (int)rectTmp.getHeight());
        if (imgTmp == null)
            return null;
        return imgTmp;
    }

    /**
     * Retorna o buffered correspondente a um <i>Component</i>.
     *
     * @param cmpOwner <b>Component</b> O componente pai.
     * @param width <b>int</b> Largura da imagem base.
     * @param height <b>int</b> Altura da imagem base.
     *
     * @return <b>BufferedImage</b> O Buffer do componente ou s'new' null.
     *
     * @see Component
     * @see BufferedImage
     * @see MemoryImageSource
     */
    public BufferedImage getBufferedImage(Component cmpOwner, int width, int height)
    {
        BufferedImage imgTmp = (BufferedImage)cmpOwner.createImage(width, height);
        if (imgTmp == null)
            return null;
        return imgTmp;
    }

    /**
     * Retorna o buffered correspondente a um  <code>MemoryImageSource</code>.
     *
     * @param cmpOwner <b>Component</b> O componente pai.
     * @param imgSource <b>MemoryImageSource</b> O 'source' do buffer.
     *
     * @return <b>BufferedImage</b> O Buffer do componente ou s'new' null.
     *
     * @see Component
     * @see BufferedImage
     * @see MemoryImageSource
     */
    public BufferedImage getBufferedImage(Component cmpOwner, MemoryImageSource imgSource)
    {
        // createImage(ImageProducer) gives a toolkit image, not a BufferedImage: it is loaded and
        // drawn into one.
        Image imgSrc = cmpOwner.createImage(imgSource);
        waitForImage(imgSrc);
        BufferedImage imgTmp = getBufferedImage(imgSrc, BufferedImage.TYPE_INT_ARGB);
        if (imgTmp == null)
            return null;
        return imgTmp;
    }

    /**
     * Retorna um Buffer da imagem passada como parametro.
     * (é uma copia) este buffer tem o tamanho especificado
     * nos parametros <i>aWidth</i> e <i>aHeight</i>.
     *
     * @param anImage <b>BufferedImage</b> Imagem de origem.
     * @param aWidth <b>int</b> Largura da imagem ser criada.
     * @param aHeight <b>int</b> Altura da imagem ser criada.
     *
     * @return <b>BufferedImage</b> A imagem criada.
     *
     * @see MemoryImageSource
     * @see BufferedImage
     * @see Image
     */
    static public BufferedImage getNewBufferedImage(BufferedImage anImage, int aWidth, int aHeight)
    {
        // The source is drawn at the origin without scaling. Example: a 100x80 source in a 50x50
        // target keeps only the top-left 50x50, and a smaller source leaves the rest transparent.
        BufferedImage lCopyOfAnImageBuffered = new BufferedImage (aWidth, aHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D lGR2 = lCopyOfAnImageBuffered.createGraphics ();
	    lGR2.drawImage (anImage, null, null);
		
        return (lCopyOfAnImageBuffered);
    }

    /**
     * Preenche 'anArrayOfInts' com os pixels pacotizados (um pixel por posicao)
     * da imagem passada como parametro.
     *
     * @param anArrayOfInts <b>int[]</b> Array buffer.
     * @param aBufferedImage <b>BufferedImage</b> Origem dos Dados.
     *
     * @return <i>int</i> 4, ou -1 se 'anArrayOfInts' for menor que a imagem.
     *
     * @see BufferedImage
     */
    static public int getPackedArrayOfPixels(int[] anArrayOfInts, BufferedImage aBufferedImage)
    {
        int lWidth = aBufferedImage.getWidth(null);
        int lHeight = aBufferedImage.getHeight(null);

        // The array needs at least width*height ints. For example, a 4x3 image needs 12, and pixel
        // (x, y) lands at y*width + x, so (2, 1) goes to index 6.
        if (anArrayOfInts.length < lWidth * lHeight) {
            return (-1);
        }

        // Offset 0 and scansize lWidth give one row after another with no padding, in the default
        // ARGB packing.
        PixelGrabber lPixelGrabber = new PixelGrabber(aBufferedImage, 0, 0, lWidth, lHeight, anArrayOfInts, 0, lWidth);

        try {
            // The return value is 4 both after a completed grab and after an interruption. Only -1
            // reports an array that is too short.
            lPixelGrabber.grabPixels();

        } catch (InterruptedException exc) {
			return 4;
        }

        return (4);
    }

    /**
     * Retorna uma imagem com base no array de pixels pacotizado (4 pixel por posicao)
     * passado como parametro.
     *
     * @param anArrayOfInts <b>int[]</b> Array de pixels pacotizados.
     * @param aBufferedImage <b>BufferedImage</b> Objeto para comprar WIDTH e HEIGHT.
     *
     * @return <b>BufferedImage</b> Uma imagem de base no array 'anArrayOfInts', se algum problema ocorrer retornara NULL
     *
     * @see BufferedImage
     */
    static public BufferedImage getImageWithPackedArrayOfPixels(int[] anArrayOfInts, BufferedImage aBufferedImage)
    {
        // Width and height come from aBufferedImage. The array must hold at least lWidth*lHeight
        // ints, laid out row by row with stride lWidth.
        int lWidth = aBufferedImage.getWidth(null);
        int lHeight = aBufferedImage.getHeight(null);

        ColorModel lColorModel = ColorModel.getRGBdefault();

        DataBuffer lDataBuffer = new DataBufferInt(anArrayOfInts, anArrayOfInts.length);

        // In hex these masks are 0xFF0000, 0xFF00, 0xFF and 0xFF000000, in the red, green, blue,
        // alpha order of ColorModel.getRGBdefault(). They must agree with lColorModel, or the
        // BufferedImage constructor rejects the raster.
        int[] lBitMask = new int[4];
        lBitMask[0] = 16711680;
        lBitMask[1] = 65280;
        lBitMask[2] = 255;
        lBitMask[3] = -16777216;

        WritableRaster lRaster = Raster.createPackedRaster (
                                     lDataBuffer, lWidth, lHeight, lWidth,
                                     lBitMask, null);

        try {
            // false declares the alpha as not premultiplied, which matches the default RGB model.
            return (new BufferedImage(lColorModel, lRaster, false, null));

        } catch (RasterFormatException exp1) {
            System.out.print(" Maka!! RasterFormatException -> msg: " + exp1.getLocalizedMessage());
            return (null);

        } catch (Exception exp1) {
            System.out.print(" Maka!! Exception -> msg: " + exp1.getLocalizedMessage());
            return (null);
        }
    }

    /**
     * Retorna um Buffer com uma copia (DEEP COPY) de 'imgBuffSrc'.
     *
     * @param imgBuffSrc <b>BufferedImage</b> Imagem de origem.
     *
     * @return <b>BufferedImage</b> Copia de 'imgBuffSrc'.
     */
    static public BufferedImage getBufferedImageCopy(BufferedImage imgBuffSrc)
    {
        // getType() gives TYPE_CUSTOM for images built from custom rasters, and this constructor
        // rejects that type. Only images of a predefined type can be copied this way.
        BufferedImage imgRetVal = new BufferedImage(imgBuffSrc.getWidth(), imgBuffSrc.getHeight(), imgBuffSrc.getType());
        Graphics2D gr = imgRetVal.createGraphics();
	    gr.drawImage (imgBuffSrc, null, null);
        gr.dispose();
        return imgRetVal;
    }
    
    /**
     * Retorna um Buffer com uma copia (DEEP COPY) da regiao de 'imgBuffSrc'
     * delimitada por 'shpClip'.
     *
     * @param imgBuffSrc <b>BufferedImage</b> Imagem de origem.
     * @param shpClip <b>Shape</b> Regiao a ser copiada (null copia a imagem inteira).
     *
     * @return <b>BufferedImage</b> Copia de 'imgBuffSrc'.
     */
    static public BufferedImage getBufferedImageCopy(BufferedImage imgBuffSrc, Shape shpClip)
    {
        if (shpClip == null)
            return getBufferedImageCopy(imgBuffSrc);
        // The copy starts with all pixels zero. Pixels outside the clip keep that value.
        BufferedImage imgRetVal = new BufferedImage(imgBuffSrc.getWidth(), imgBuffSrc.getHeight(), imgBuffSrc.getType());
        Graphics2D gr = imgRetVal.createGraphics();
        gr.clip(shpClip);
	    gr.drawImage (imgBuffSrc, null, null);
	    Rectangle2D rectTmp = shpClip.getBounds2D();
        gr.dispose();
        // The bounds are truncated to int and must lie inside the image, or getSubimage throws.
        // The result shares its pixels with imgRetVal. Example: an ellipse bounded by (20, 20, 20,
        // 20) gives a 20x20 result whose corners stay zero.
        return imgRetVal.getSubimage((int)rectTmp.getX(), (int)rectTmp.getY(), (int)rectTmp.getWidth(), (int)rectTmp.getHeight());
    }

    /**
     * Copia 'imgBuffSrc' em 'imgBuffDst'.
     *
     * @param imgBuffSrc <b>BufferedImage</b> Imagem de origem.
     * @param imgBuffDst <b>BufferedImage</b> Imagem de destino.
     */
    static public void copyBufferedImage(BufferedImage imgBuffSrc, BufferedImage imgBuffDst)
    {
        Graphics2D gr = imgBuffDst.createGraphics();
	    gr.drawImage (imgBuffSrc, null, null);
        gr.dispose();
    }

    /**
     * Copia 'dbSrc' em 'dbDst'.
     *
     * @param dbSrc <b>DataBuffer</b> Buffer de origem.
     * @param dbDst <b>DataBuffer</b> Buffer de destino.
     */
    static public void copyDataBufferInt(DataBuffer dbSrc, DataBuffer dbDst)
    {
        // The destination must have at least as many banks and elements as the source. Elements
        // are copied one by one as ints through getElem and setElem.
        int i, k, size, numBanks;
        size = dbSrc.getSize();
        numBanks = dbSrc.getNumBanks();
        int offsets[] = dbSrc.getOffsets();
        
        for(k = -1; ++k < numBanks;)
        {
            for(i = -1; ++i < size;)
            {
                dbDst.setElem(k, i + offsets[k], dbSrc.getElem(k, i + offsets[k]));
            }
        }
    }

    /**
     * Copia 'imgBuffSrc' em 'imgBuffDst'.
     *
     * @param imgBuffSrc <b>BufferedImage</b> Imagem de origem.
     * @param imgBuffDst <b>BufferedImage</b> Imagem de destino.
     * @param shpClip <b>Shape</b> Regiao a ser copiada (null copia a imagem inteira).
     */
    static public void copyBufferedImage(BufferedImage imgBuffSrc, BufferedImage imgBuffDst, Shape shpClip)
    {       
        if (shpClip == null)
        {
            copyBufferedImage(imgBuffSrc, imgBuffDst);
        }
        else
        {
            Graphics2D gr = imgBuffDst.createGraphics();
	        // Only the pixels inside shpClip are overwritten. The rest of imgBuffDst keeps its old
	        // content.
	        gr.clip(shpClip);
	        gr.drawImage (imgBuffSrc, null, null);
	        gr.dispose();
	    }
    }
    
    static public BufferedImage createBufferedImage(final int[] data, final int width, final int height, final int type){
        // The result is always TYPE_INT_RGB. data needs at least width*height packed ints, row by
        // row.
        BufferedImage bufferedImage  = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        DataBuffer db     =  bufferedImage.getRaster().getDataBuffer();
        
        for(int y=0, off; y<height; y++){
            // Start of row y in both arrays. Example: width 4 and y 2 give offset 8.
            off = y*width;

            for(int x=0; x<width; x++){
                db.setElem(off+x, 0xFF000000 | data[off+x]);
            }
        }
        return bufferedImage;
    }
    
    static public byte[] getBytes(Image aImage){
        BufferedImage buffImg = getBufferedImage(aImage, BufferedImage.TYPE_INT_RGB);
        // A TYPE_INT_RGB raster gives 3 samples per pixel (R, G, B), hence width*height*3 ints.
        int[] arrayInt = new int[buffImg.getWidth()*buffImg.getHeight()*3];
        buffImg.getData().getPixels(0,0,buffImg.getWidth(),buffImg.getHeight(),arrayInt);
        return Conversions.arrayInt2ArrayByteNotPacked(arrayInt);
    }
    
    static public int[] getInts(Image aImage){
        BufferedImage buffImg = getBufferedImage(aImage, BufferedImage.TYPE_INT_ARGB);
        // A TYPE_INT_ARGB raster gives 4 samples per pixel, in the order R, G, B, A.
        int[] arrayInt = new int[buffImg.getWidth()*buffImg.getHeight()*4];
        buffImg.getData().getPixels(0,0,buffImg.getWidth(),buffImg.getHeight(),arrayInt);
        // pack4to1 puts R in the low byte and A in the high byte. This is the layout of the
        // DirectColorModel(32, 0xff, 0xff00, 0xff0000, 0xff000000) used by the producers.
        return pack4to1(arrayInt);
    }
    
    static int[] pack3to1(int[] aArrayInt){
        // Integer division drops trailing samples that do not form a whole pixel. Example: 7
        // samples give 2 pixels.
        int[] arrayRet = new int[aArrayInt.length/3];
        for (int i=-1; ++i < arrayRet.length;){
            // << binds tighter than &, so each sample is shifted first and then masked to its own
            // byte. The top byte stays zero.
            arrayRet[i] = 0                   |
            (aArrayInt[i*3    ] << 0  & 0xff) |
            (aArrayInt[i*3 + 1] << 8  & 0xff00) |
            (aArrayInt[i*3 + 2] << 16 & 0xff0000);
        }
        return arrayRet;
    }
    
    static int[] pack4to1(int[] aArrayInt){
        int[] arrayRet = new int[aArrayInt.length/4];
        for (int i=-1; ++i < arrayRet.length;){
            // Example: samples R=0x12, G=0x34, B=0x56, A=0xFF pack to 0xFF563412.
            arrayRet[i] = 0                    |
            (aArrayInt[i*4    ] << 0  & 0xff) |
            (aArrayInt[i*4 + 1] << 8  & 0xff00) |
            (aArrayInt[i*4 + 2] << 16 & 0xff0000) |
            (aArrayInt[i*4 + 3] << 24 & 0xff000000);
        }
        return arrayRet;
    }
}
