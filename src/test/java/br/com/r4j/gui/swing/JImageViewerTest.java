/*
 * Builds JImageViewers over image producers off the test thread and checks their icons. The
 * producers are a flip-book over given images and the built-in image for NullPointerException. The
 * first test checks the icon size and that a flip-book shows each of its frames over time. The
 * second builds two viewers per producer to show that a producer still serves a consumer attached
 * after the first one.
 */
package br.com.r4j.gui.swing;

import static br.com.r4j.gui.Swing.*;
import static org.junit.Assert.*;

import br.com.r4j.image.imageproducers.FlipperImageProducer;
import br.com.r4j.image.imageproducers.NullPointerExceptionImageProducer;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;

import org.junit.Test;

public class JImageViewerTest
{
    private static BufferedImage filled(Color c)
    {
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        img.createGraphics().fillRect(0, 0, 4, 4);
        // Only pixel (0,0) is set to the given colour, and that is the pixel pixel() samples.
        img.setRGB(0, 0, c.getRGB());
        return img;
    }

    /** A viewer built off the test thread: the icon waits for the producer's first frame. */
    private static JImageViewer viewer(ImageProducer prod) throws Exception
    {
        return get(async(() -> new JImageViewer(prod)));
    }

    private static int pixel(Image img)
    {
        BufferedImage buf = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        // The current frame of the image is drawn, and only its top-left pixel is read.
        buf.createGraphics().drawImage(img, 0, 0, null);
        return buf.getRGB(0, 0);
    }

    @Test
    public void viewersShowTheProducersFrames() throws Exception
    {
        JImageViewer flip = viewer(new FlipperImageProducer(new Image[] {filled(Color.red), filled(Color.blue)}));
        Image img = ((ImageIcon)flip.getIcon()).getImage();
        assertEquals(4, img.getWidth(null));
        Set<Integer> seen = new HashSet<>();
        // A poll passes only when its sample is new and completes the red-and-blue pair, so both
        // frames must show within waitFor's 20 seconds.
        waitFor(() -> seen.add(pixel(img)) && seen.contains(Color.red.getRGB()) && seen.contains(Color.blue.getRGB()));

        // The built-in image is expected to be 40 pixels tall.
        assertEquals(40, viewer(new NullPointerExceptionImageProducer()).getIcon().getIconHeight());
    }

    @Test
    public void producersServeConsumersThatComeLater() throws Exception
    {
        ImageProducer[] prods = {new NullPointerExceptionImageProducer(),
                                 new FlipperImageProducer(new Image[] {filled(Color.red)}),
                                 new FlipperImageProducer(new String[] {"sem-imagem.png"})};   // the 40x40 placeholder
        for(ImageProducer prod : prods)
        {
            // The first viewer takes the producer; the second is the consumer that comes later.
            viewer(prod);
            assertNotNull(viewer(prod).getIcon());
        }
    }
}
