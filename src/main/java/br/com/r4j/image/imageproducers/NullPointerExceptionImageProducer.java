/*
 * Produces a 40x40 animation of the word null with a black disc that grows and resets, for any
 * number of ImageConsumers. The constructor paints the text once on a transparent background;
 * startProduction registers a consumer and starts one thread. Until stop clears the running flag,
 * run copies the background, draws the disc, packs the pixels with ImageUtil.getInts and sends the
 * frame, pausing 100 ms per round.
 */
package br.com.r4j.image.imageproducers;

import br.com.r4j.image.ImageUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Produtor de uma imagem animada de 40x40 com o texto "null" e um circulo
 * pulsante, redesenhada a cada 100 ms.
 */
public class NullPointerExceptionImageProducer implements DynamicImageProducer, Runnable
{
    private Vector _v = null;
    private Thread _t = null;

    /**
     * Holds only the text; each frame starts from a copy of it, so the disc is never drawn onto
     * this image.
     */
    private BufferedImage backgroundImage = new BufferedImage (40, 40, BufferedImage.TYPE_INT_ARGB);
    private BufferedImage actualImage = null;
    private int radius = 0;
    private int radiusMin = 0;
    private int radiusMax = 0;
    private int radiusInc = 0;
    private Color circColor = null;
    private int centerX = 0;
    private int centerY = 0;
    private int width = -1;
    private int height = -1;

    public NullPointerExceptionImageProducer ()
    {
        _v = new Vector();
        radiusMin = 2;
        radiusInc = 2;
        radiusMax = 15;

        circColor = Color.black;
        centerX = 20;
        centerY = 20;

        Graphics2D gr2 = (Graphics2D)backgroundImage.getGraphics();

        gr2.setColor (Color.blue);
        gr2.drawString("null", 5, 25);
        radius = radiusMin;

        // Both values are 40 because the background is square.
        width = backgroundImage.getHeight();
        height = backgroundImage.getWidth();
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
        // Same channel layout as the packed ints from ImageUtil.getInts: red in the low byte,
        // alpha in the high byte.
        ColorModel cm = new DirectColorModel(32, 0xff, 0xff00, 0xff0000, 0xff000000);
        Vector v = (Vector)_v.clone();
        // consumers that already got the dimensions and the colour model
        Vector vStarted = (Vector)v.clone();

        running = true;

        for (Enumeration e=v.elements();e.hasMoreElements();)
        {
            ImageConsumer ic = (ImageConsumer)e.nextElement();

            ic.setDimensions(width, height);
            ic.setColorModel(cm);
        }
        
        while (running)
        {
            // The consumer list is read again every round, so consumers added later get frames too.
            for (Enumeration e=((Vector)_v.clone()).elements();e.hasMoreElements();)
            {
                ImageConsumer ic = (ImageConsumer)e.nextElement();
                if (!vStarted.contains(ic))
                {
                    ic.setDimensions(width, height);
                    ic.setColorModel(cm);
                    vStarted.addElement(ic);
                }

                actualImage = ImageUtil.getBufferedImageCopy (backgroundImage);
                Graphics2D gr = (Graphics2D)actualImage.getGraphics();
                gr.setColor (circColor);

                gr.fillOval (centerX - radius, centerY - radius, radius*2, radius*2);
                // The radius steps by 2 from 2 up to 14; the next value 16 exceeds 15, so it goes
                // back to 2. It advances once per consumer, not per round, so with two consumers
                // each sees every other size.
                radius = (radiusInc + radius > radiusMax) ? radiusMin : (radiusInc + radius);

                // A fresh packed array is built for every consumer on every frame; nothing is
                // cached.
                ic.setPixels (0,0, width, height, cm, ImageUtil.getInts (actualImage), 0, width);
                ic.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
            }

            // Interrupts only shorten the pause; the loop ends when stop clears running.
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
