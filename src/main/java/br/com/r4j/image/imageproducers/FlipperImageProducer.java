/*
 * Turns a list of images into an endless animation for ImageConsumers. The constructors load the
 * images and block on the shared tracker in ImageUtil; startProduction registers a consumer and
 * starts one background thread. That thread's run sends a frame every 100 ms to the registered
 * consumers until stop clears the running flag, packing each image once with ImageUtil.getInts.
 * When the first image has no valid size, a fixed 40x40 gradient is sent instead.
 */
package br.com.r4j.image.imageproducers;

import br.com.r4j.image.ImageUtil;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Produtor de imagens que alterna entre as imagens fornecidas a cada 100 ms,
 * como uma animacao.
 */
public class FlipperImageProducer implements DynamicImageProducer, Runnable
{
    /**
     * Registered consumers, each held at most once since addConsumer skips duplicates; run
     * iterates over clones so changes from other threads do not disturb a round in progress.
     */
    private Vector _v = null;

    private int width = -1;
    private int height = -1;
    private Thread _t = null;

    private Image[] arrayImages = null;
    /**
     * Index of the frame to send next; it advances modulo the image count after each round, e.g.
     * with three images 0, 1, 2, 0.
     */
    private int actualImage = 0;

    public FlipperImageProducer (String[] anArrayOfImagesNames)
    {
        arrayImages = new Image[anArrayOfImagesNames.length];
        for (int i=-1; ++i < arrayImages.length;)
        {
            arrayImages[i] = Toolkit.getDefaultToolkit().getImage(anArrayOfImagesNames[i]);
        }
        // The result of the wait is ignored, so an image that failed to load still reaches run,
        // where a first image of unknown size leads to the 40x40 placeholder.
        ImageUtil.waitForImage(arrayImages);
        _v = new Vector();
    }

    public FlipperImageProducer (String[] anArrayOfImagesNames, String anAbsolutePath)
    {
        arrayImages = new Image[anArrayOfImagesNames.length];
        for (int i=-1; ++i < arrayImages.length;)
        {
            arrayImages[i] = Toolkit.getDefaultToolkit().getImage(anAbsolutePath + anArrayOfImagesNames[i]);
        }
        ImageUtil.waitForImage(arrayImages);
        _v = new Vector();
    }

    public FlipperImageProducer (Image[] anArrayOfImages)
    {
        // The caller's array is kept as is; it must hold at least one image because run reads the
        // size of element 0.
        arrayImages = anArrayOfImages;
        ImageUtil.waitForImage(arrayImages);
        _v = new Vector();
    }

    public void addConsumer(ImageConsumer ic)
    {
        if (!isConsumer(ic))
            _v.addElement (ic);
    }

    public void removeConsumer(ImageConsumer ic)
    {
        if (isConsumer(ic))
            _v.removeElement (ic);
    }

    public boolean isConsumer(ImageConsumer ic)
    {
        return(_v.indexOf (ic) > -1);
    }

    public void requestTopDownLeftRightResend(ImageConsumer ic)
    {
    }

    public void startProduction(ImageConsumer ic)
    {
        addConsumer(ic);
        // Only the first call starts the thread. run() reads the consumer list again on every
        // frame, so consumers added later get frames too.
        if (_t == null)
        {
            _t = new Thread (this);
            _t.start ();
        }
    }

    boolean running = false;
    public void stop ()
    {
        running = false;
    }

    public void run ()
    {
        // The masks put red in the low byte and alpha in the high byte, matching how pack4to1
        // packs the R, G, B, A samples from getPixels; e.g. R=10, G=20, B=30, A=255 becomes
        // 0xFF1E140A.
        ColorModel cm = new DirectColorModel(32, 0xff, 0xff00, 0xff0000, 0xff000000);
        Vector v = (Vector)_v.clone();
        // consumers that already got the dimensions and the colour model
        Vector vStarted = (Vector)v.clone();

        running = true;

        // Every frame is sent with this size, so all images are expected to share the first
        // image's dimensions; the Canvas only serves as observer for the size query.
        width = arrayImages[0].getWidth(new Canvas());
        height = arrayImages[0].getHeight(new Canvas());

        if ((width > 0) && (height > 0))
        {
            for (Enumeration e=v.elements();e.hasMoreElements();)
            {
                ImageConsumer ic = (ImageConsumer)e.nextElement();

                ic.setDimensions(width, height);
                ic.setColorModel(cm);
            }
            
            int[][] arraysInts = new int [arrayImages.length][];
        
            while (running)
            {
                for (Enumeration e=((Vector)_v.clone()).elements();e.hasMoreElements();)
                {
                    ImageConsumer ic = (ImageConsumer)e.nextElement();
                    if (!vStarted.contains(ic))
                    {
                        ic.setDimensions(width, height);
                        ic.setColorModel(cm);
                        vStarted.addElement(ic);
                    }
    
                    // Each image is packed once, on the first round that shows it, and the cached
                    // array is reused for every consumer and every later cycle.
                    if (arraysInts[actualImage] == null)
                        arraysInts[actualImage] = ImageUtil.getInts (arrayImages[actualImage]);
                    ic.setPixels (0,0, width, height, cm, arraysInts[actualImage], 0, width);

                    ic.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
                }

                actualImage = (actualImage + 1) % arrayImages.length;
                // An interrupt only cuts the pause short; the loop ends only when stop clears
                // running.
                try
                {
                    Thread.currentThread().sleep(100);
                }
                catch (InterruptedException exp)
                {
                }
            }
        }
        else
        {
            // imagem substituta de 40x40 quando as imagens nao tem dimensao valida
            int[] arraysInts = new int[40*40];
            // The gradient is computed from the pixel index: for ii=100, red is 50, green 33, blue
            // 20 and alpha 255.
            for (int ii=-1; ++ii < 40*40;)
            {
                arraysInts[ii] = 0;
                arraysInts[ii] |= (ii/2)%256 << 0  & 0xff;			/* r */
                arraysInts[ii] |= (ii/3)%256 << 8  & 0xff00;			/* g */
                arraysInts[ii] |= (ii/5)%256 << 16 & 0xff0000;			/* b */
                arraysInts[ii] |= 255 << 24   & 0xff000000;			/* a */
            }

            while (running)
            {
                for (Enumeration e=((Vector)_v.clone()).elements();e.hasMoreElements();)
                {
                    ImageConsumer ic = (ImageConsumer)e.nextElement();

                    ic.setDimensions(40,40);
                    ic.setColorModel(cm);
                    ic.setPixels(0,0,40, 40 ,cm, arraysInts, 0, 40);
                    // STATICIMAGEDONE tells consumers no more frames will follow, so each one
                    // leaves the list; consumers added later get the placeholder on the next round.
                    ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
                }
                try
                {
                    Thread.currentThread().sleep(100);
                }
                catch (InterruptedException exp)
                {
                }
            }
        }
    }
}
