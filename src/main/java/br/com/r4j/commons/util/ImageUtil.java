package br.com.r4j.commons.util;

import br.com.r4j.commons.exception.ImageNotCreatedException;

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

/** Utilitário com métodos para operação com imagens.
  * <p>
  *
  *
  */
public class ImageUtil
{
    /**
     * A MediaTracker needs an owning Component; this one is never displayed.
     */
    private static final Component sComponent;

    private static final MediaTracker sTracker;

    private static int sID;

    static
    {
        // componente vazio usado apenas como dono do MediaTracker
        sComponent = new Component() {};

        sTracker = new MediaTracker(sComponent);

        sID = 0;
    }

    /** Aguarda o carregamento da imagem image.
      * <p>
      *
      */
    public static boolean waitForImage(Image image)
    {
        int id;
        // Locking sComponent makes each waiting image get its own tracker id.
        synchronized (sComponent)
        {
            id = sID++;
        }
        sTracker.addImage(image,id);
        try
        {
            sTracker.waitForID(id);
        }
        catch (InterruptedException ie)
        {
            // An interrupt counts as a failed load.
            sTracker.removeImage(image,id);
            return false;
        }

        boolean bError = sTracker.isErrorID(id);
        // The image leaves the tracker, which would otherwise keep it for good.
        sTracker.removeImage(image,id);
        if (bError)
        {
            return false;
        }
        return true;
    }

    /** Load de imagem bloqueante.
      * <p>
      *
      */
    public static Image blockingLoad(String path)
    {
        Image image = Toolkit.getDefaultToolkit().getImage(path);

        if (!waitForImage(image))
        {
            return null;
        }

        return image;
    }

    /**
     * Same as blockingLoad(String): blocks until the image loads and returns null on error or
     * interrupt.
     */
    public static Image loadImage(String path)
    {
        Image image = Toolkit.getDefaultToolkit().getImage(path);

        if (!waitForImage(image))
        {
            return null;
        }

        return image;
    }

    /** Load de imagem bloqueante.
      * <p>
      *
      */
    public static Image blockingLoad(URL url)
    {
        Image image = Toolkit.getDefaultToolkit().getImage(url);

        if (!waitForImage(image))
        {
            return null;
        }

        return image;
    }

    /** Retorna um BufferedImage baseado em image.
      * <p>
      *
      */
    public static BufferedImage getBufferedImage(Image image)
    {
        return getBufferedImage(image,BufferedImage.TYPE_INT_RGB);
    }

    /** Retorna um BufferedImage baseado em image, de tipo imageType.
      * <p>
      *
      */
    public static BufferedImage getBufferedImage(Image image, int imageType)
    {
        if (!waitForImage(image))
        {
            return null;
        }

        // Uses the loaded dimensions; it must come after waitForImage, otherwise
        // getWidth/getHeight may return -1.
        BufferedImage bufferedImage =
            new BufferedImage(image.getWidth(null), image.getHeight(null),
                              imageType);

        Graphics2D gr2 = bufferedImage.createGraphics();
        gr2.drawImage(image, null, null);

        return bufferedImage;
    }

    /** Retorna um BufferedImage, de ALPHA RGB com dim width X height.
      * <p>
      *
      */
    public static BufferedImage getBufferedImage(int width, int height)
    {
        BufferedImage imgTmp = new BufferedImage  (width, height,BufferedImage.TYPE_INT_ARGB);

        // A constructor never yields null, so this branch can't run; bad arguments throw from the
        // constructor instead.
        if (imgTmp == null)
            // TODO: melhorar isto
            throw new ImageNotCreatedException("Can't create Buffered Image.");

        return imgTmp;
    }

    /** Retorna um BufferedImage, de tipo typeColor com dim width X height.
      * <p>
      *
      */
    public static BufferedImage getBufferedImage(int width, int height, int typeColor)
    {
        BufferedImage imgTmp = new BufferedImage  (width, height,typeColor);

        if (imgTmp == null)
            // TODO: melhorar isto
            throw new ImageNotCreatedException("Can't create Buffered Image.");

        return imgTmp;
    }

    /** Retorna um BufferedImage criado por cmpOwner, com as dimensões de cmpOwner.
      * <p>
      *
      */
    public BufferedImage getBufferedImage(Component cmpOwner)
    {
        Rectangle2D   rectTmp = cmpOwner.getBounds();
        // The cast only succeeds when the component's createImage returns a BufferedImage. It
        // returns null when the component is not displayable, which raises the exception below.
        BufferedImage imgTmp  = (BufferedImage)cmpOwner.createImage((int)rectTmp.getWidth(),(int)rectTmp.getHeight());

        if (imgTmp == null)
            // TODO: melhorar isto
            throw new ImageNotCreatedException("Can't create Buffered Image.");

        return imgTmp;
    }

    /** Retorna um BufferedImage, baseado em um componente cmpOwner, de width X height.
      * <p>
      *
      */
    public BufferedImage getBufferedImage(Component cmpOwner, int width, int height)
    {
        BufferedImage imgTmp = (BufferedImage)cmpOwner.createImage(width,height);

        if (imgTmp == null)
            // TODO: melhorar isto
            throw new ImageNotCreatedException("Can't create Buffered Image.");

        return imgTmp;
    }

    /** Retorna um BufferedImage, baseado em um componente cmpOwner,
      * e imgSource
      * <p>
      *
      */
    public BufferedImage getBufferedImage(Component cmpOwner, MemoryImageSource imgSource)
    {
        // createImage(ImageProducer) gives a toolkit image, not a BufferedImage: it is loaded and
        // drawn into one.
        BufferedImage imgTmp = getBufferedImage(cmpOwner.createImage(imgSource), BufferedImage.TYPE_INT_ARGB);

        if (imgTmp == null)
            // TODO: melhorar isto
            throw new ImageNotCreatedException("Can't create Buffered Image.");

        return imgTmp;
    }

    /**
     * The image is drawn at its own size at the origin: a smaller target crops it and a larger one
     * leaves transparent pixels.
     */
    public static BufferedImage getNewBufferedImage(BufferedImage image, int width, int height)
    {
        BufferedImage bufferedImage =
            new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        Graphics2D gr2 = bufferedImage.createGraphics();
        gr2.drawImage(image, null, null);

        return bufferedImage;
    }

    /** Copia os pixels de imgSrc para arrayDst, um int ARGB por pixel.
      */
    public static int getPackedArrayOfPixels( int[] arrayDst, BufferedImage imgSrc )
    {
        int             width  = imgSrc.getWidth  (null);
        int             height = imgSrc.getHeight (null);

        // For example, a 10x5 image needs at least 50 ints.
        if (arrayDst.length<width*height)
        	throw new ImageNotCreatedException("arrayDst too small.");

        PixelGrabber  pg;

        pg = new PixelGrabber (imgSrc, 0, 0, width, height, arrayDst, 0, width);

        try
        {
            pg.grabPixels ();
        }
        catch (InterruptedException exc)
        {
            throw new ImageNotCreatedException("Problems grabbing pixels.");
        }


        return 4;
    }

    /** Cria uma imagem ARGB, das dimensões de imgSrc, a partir dos pixels em arraySrc.
      */
    public static BufferedImage getImageWithPackedArrayOfPixels( int[] arraySrc, BufferedImage imgSrc )
    {
        BufferedImage   bimg    = null;
        int             width  = imgSrc.getWidth  (null);
        int             height = imgSrc.getHeight (null);

        // The default RGB model is 0xAARRGGBB. The masks below pick the red, green, blue and alpha
        // bands in that order, matching the int layout of getPackedArrayOfPixels.
        ColorModel          colorModel      = ColorModel.getRGBdefault();
        DataBuffer          data            = new DataBufferInt( arraySrc, arraySrc.length);
        int[]               bitMasks        = new int[4] ;
        bitMasks[0] = 0x00FF0000;
        bitMasks[1] = 0x0000FF00;
        bitMasks[2] = 0x000000FF;
        bitMasks[3] = 0xFF000000;
        // The scanline stride is width, so arraySrc must hold at least width*height ints.
        WritableRaster      raster          = Raster.createPackedRaster  ( data, width, height, width, bitMasks, null);
        try
        {
            bimg = new  BufferedImage (colorModel, raster, false, null);
        }
        catch( RasterFormatException exp1)
        {
            // TODO: subestituir o retorno do null por uma raise de uma excessão!
            System.out.print(" Maka!! RasterFormatException -> msg: " + exp1.getLocalizedMessage());
        }
        catch( Exception exp1)
        {
            // TODO: subestituir o retorno do null por uma raise de uma excessão!
            System.out.print(" Maka!! Exception -> msg: " + exp1.getLocalizedMessage());
        }

        // Null when the BufferedImage could not be built; the error is only printed.
        return bimg;
    }

    /** Faz uma cópia do buffered image.
      * <p>
      *
      */
    public static BufferedImage getBufferedImageCopy(BufferedImage  imgBuffSrc)
    {
        BufferedImage   imgRetVal   = new BufferedImage(imgBuffSrc.getWidth(),imgBuffSrc.getHeight(),imgBuffSrc.getType());
        Graphics2D      gr          = imgRetVal.createGraphics();
        gr.drawImage(imgBuffSrc,null,null);
    
        gr.dispose(); 

        return imgRetVal;
    }

    /** Faz uma cópia da área shpClip do buffered image.
      * <p>
      *
      */
    public static BufferedImage getBufferedImageCopy(BufferedImage  imgBuffSrc, Shape shpClip)
    {
        if (shpClip == null)
            return getBufferedImageCopy(imgBuffSrc);
    
        BufferedImage   imgRetVal   = new BufferedImage(imgBuffSrc.getWidth(),imgBuffSrc.getHeight(),imgBuffSrc.getType());
        Graphics2D      gr          = imgRetVal.createGraphics();

        gr.clip(shpClip);
        gr.drawImage(imgBuffSrc,null,null);
        
        // The bounds are truncated to ints for getSubimage. A clip that extends outside the image
        // makes getSubimage throw RasterFormatException.
        Rectangle2D   rectTmp = shpClip.getBounds2D();
    
        gr.dispose(); 

        // The sub-image shares its pixel data with imgRetVal, which covers the full source size.
        return imgRetVal.getSubimage((int)rectTmp.getX(),(int)rectTmp.getY(),(int)rectTmp.getWidth(),(int)rectTmp.getHeight());
    }

    /** Faz uma cópia imgBuffSrc para imgBuffDst
      */
    public static void copyBufferedImage(BufferedImage  imgBuffSrc, BufferedImage imgBuffDst)
    {
        Graphics2D      gr          = imgBuffDst.createGraphics();

        gr.drawImage(imgBuffSrc,null,null);
    
        gr.dispose(); 

    }

    /** Faz uma cópia imgBuffSrc para imgBuffDst
      */
    public static void copyBufferedImage(BufferedImage  imgBuffSrc, BufferedImage imgBuffDst, Shape shpClip)
    {
        if (shpClip == null)
        {
            copyBufferedImage(imgBuffSrc,imgBuffDst);
            return;
        }
    
        Graphics2D      gr          = imgBuffDst.createGraphics();

        // Only the pixels inside shpClip are overwritten in imgBuffDst; the rest stay as they
        // were.
        gr.clip(shpClip);
        gr.drawImage(imgBuffSrc,null,null);
    
        gr.dispose(); 

    }
}// class ImageUtil
