/*
 * Round-trips a 2x1 image through both ImageUtil classes, br.com.r4j.image and
 * br.com.r4j.commons.util. The steps cover loading a PNG, converting to a BufferedImage, copying,
 * packing into an int array and back, and building from a MemoryImageSource. Every result is
 * compared as ARGB ints through rgb against the same two pixels.
 */
package br.com.r4j.image;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // 2x1 pixels: 0xAARRGGBB
    private static final int[] PIXELS = {0xff123456, 0xffabcdef};

    private static int[] rgb(BufferedImage img)
    {
        // The scan width equals the image width, so the result has one int per pixel, row by row.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    public void loadsConvertsCopiesAndPacksPixels() throws Exception
    {
        BufferedImage src = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, 2, 1, PIXELS, 0, 2);
        File fl = tmp.newFile("a.png");
        // PNG is lossless, so the loaded image must return exactly PIXELS.
        ImageIO.write(src, "png", fl);

        Image img = ImageUtil.blockingLoad(fl.getPath());
        assertArrayEquals(PIXELS, rgb(ImageUtil.getBufferedImage(img, BufferedImage.TYPE_INT_ARGB)));
        assertArrayEquals(PIXELS, rgb(ImageUtil.getBufferedImageCopy(src)));
        // R in the low byte, as the producers' colour model
        assertArrayEquals(new int[] {0xff563412, 0xffefcdab}, ImageUtil.getInts(img));
        // Three bytes per pixel, red then green then blue, with alpha dropped: 6 bytes for 2
        // pixels.
        assertArrayEquals(new byte[] {0x12, 0x34, 0x56, (byte)0xab, (byte)0xcd, (byte)0xef}, ImageUtil.getBytes(img));

        int[] packed = new int[2];
        assertEquals(4, ImageUtil.getPackedArrayOfPixels(packed, src));
        // The packed array holds the pixels in ARGB order, the same as getRGB.
        assertArrayEquals(PIXELS, packed);
        assertArrayEquals(PIXELS, rgb(ImageUtil.getImageWithPackedArrayOfPixels(packed, src)));
        // The arguments are the pixels, width 2, height 1 and 0.
        assertArrayEquals(PIXELS, rgb(ImageUtil.createBufferedImage(PIXELS, 2, 1, 0)));

        Image img2 = br.com.r4j.commons.util.ImageUtil.loadImage(fl.getPath());
        BufferedImage buf2 = br.com.r4j.commons.util.ImageUtil.getBufferedImage(img2, BufferedImage.TYPE_INT_ARGB);
        assertArrayEquals(PIXELS, rgb(buf2));
        br.com.r4j.commons.util.ImageUtil.getPackedArrayOfPixels(packed, buf2);
        assertArrayEquals(PIXELS, rgb(br.com.r4j.commons.util.ImageUtil.getImageWithPackedArrayOfPixels(packed, buf2)));
    }

    @Test
    public void bufferedImageFromMemoryImageSource()
    {
        // Offset 0 and scan width 2 with the default RGB colour model, which reads the ints as
        // ARGB.
        MemoryImageSource mis = new MemoryImageSource(2, 1, PIXELS, 0, 2);
        // Both classes must build the same image from the source, each given a fresh Canvas.
        assertArrayEquals(PIXELS, rgb(new ImageUtil().getBufferedImage(new Canvas(), mis)));
        assertArrayEquals(PIXELS, rgb(new br.com.r4j.commons.util.ImageUtil().getBufferedImage(new Canvas(), mis)));
    }
}
