/*
 * Drives GUIFactory's modal dialogs from the test thread. Each call runs through async; the test
 * waits for its dialog by title or by component text, fills the text fields in tree order with
 * type, presses a button and reads the Future. The tests cover rectangle, zoom, kernel and
 * affine-transform dialogs and the file chooser, checking the returned values and the null
 * returned on cancel or invalid input. DEFAULT_PATH is static, so each file test points it at its
 * own temporary folder.
 */
package br.com.r4j.gui;

import static br.com.r4j.gui.Swing.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.Kernel;
import java.io.File;
import java.util.concurrent.Future;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GUIFactoryTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception
    {
        // Dialogs left open by a failed assertion are disposed here, so the next test does not
        // find them with dialogWith.
        disposeAll();
    }

    @Test
    public void rectangleAndKernelDialogsReturnTheirFields() throws Exception
    {
        // getBounds blocks on a modal dialog, so it must run away from the test thread, which
        // still has to type and click.
        Future<Rectangle> rect = async(() -> GUIFactory.getBounds(null, "Limites", "sub"));
        Dialog d = dialogWith("Limites");
        // The four fields are read as x, y, width and height, giving Rectangle(1,2,3,4).
        type(d, "1", "2", "3", "4");
        click(d, "Ok");
        assertEquals(new Rectangle(1, 2, 3, 4), get(rect));
        // Cancel, and a field that is not a whole number, give null and leave the rectangle alone
        Rectangle rectPassed = new Rectangle(5, 6, 7, 8);
        rect = async(() -> GUIFactory.getBounds(null, "Limites", "sub", rectPassed, true));
        d = dialogWith("Limites");
        type(d, "1", "2", "3", "4");
        click(d, "Cancel");
        assertNull(get(rect));
        rect = async(() -> GUIFactory.getBounds(null, "Limites", "sub", rectPassed, true));
        d = dialogWith("Limites");
        type(d, "1", "2", "3.5", "4");
        click(d, "Ok");
        assertNull(get(rect));
        // Neither the cancelled attempt nor the attempt with 3.5 wrote into the rectangle that was
        // passed in.
        assertEquals(new Rectangle(5, 6, 7, 8), rectPassed);

        Future<Kernel> krnl = async(() -> GUIFactory.showKernelChooser(null));
        d = dialogWith("Atualiza");
        // the rows and columns fields, then the nine cells
        type(d, "3", "3", "1", "2", "3", "4", "5", "6", "7", "8", "9");
        click(d, "Ok");
        Kernel k = get(krnl);
        // The nine cells are read row by row into the kernel data; getKernelData(null) returns a
        // fresh array for the comparison.
        assertArrayEquals(new float[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, k.getKernelData(null), 0f);

        // shown again and cancelled: no kernel
        KernelChooser chooser = new KernelChooser();
        // One chooser instance is reused: after an accepted first showing, a cancelled second one
        // must give null, not the earlier kernel.
        krnl = async(() -> chooser.createKernelChooser(null, true));
        d = dialogWith("Atualiza");
        type(d, "3", "3", "1", "2", "3", "4", "5", "6", "7", "8", "9");
        click(d, "Ok");
        assertNotNull(get(krnl));
        krnl = async(() -> chooser.swhowKernelChooser());
        click(dialogWith("Atualiza"), "Cancel");
        assertNull(get(krnl));
    }

    @Test
    public void transformChoosersReturnTheirFields() throws Exception
    {
        // The scale fields are percentages: 200 becomes 2 and 50 becomes 0.5.
        assertEquals(AffineTransform.getScaleInstance(2, 0.5),
                     choose(async(() -> GUIFactory.showScaleChooser(null)), "Escalar Polígono", "200", "50"));
        assertEquals(AffineTransform.getTranslateInstance(5, -7),
                     choose(async(() -> GUIFactory.showTranslateChooser(null)), "Transladar Polígono", "5", "-7"));
        // The expected angle is passed as 0.5f so that it matches the float parsing to the last
        // bit; AffineTransform angles are in radians.
        assertEquals(AffineTransform.getRotateInstance(0.5f),
                     choose(async(() -> GUIFactory.showRotateChooser(null)), "Rotacionar Polígono", "0.5"));
        // The three fields are the angle and then the pivot's x and y, here 1 radian about
        // (10,20).
        assertEquals(AffineTransform.getRotateInstance(1, 10, 20),
                     choose(async(() -> GUIFactory.showRotateOverPointChooser(null)), "Rotacionar Polígono", "1", "10", "20"));

        // a second chooser of the same instance, cancelled: no transform
        TransformChooser chooser = new TransformChooser();
        assertNotNull(choose(async(() -> chooser.createScaleChooser(null, true)), "Escalar Polígono", "200", "50"));
        Future<AffineTransform> trf = async(() -> chooser.createTranslateChooser(null, true));
        click(dialogWith("Transladar Polígono"), "Cancel");
        assertNull(get(trf));
    }

    /**
     * These dialogs confirm with "OK", while the rectangle and kernel dialogs use "Ok".
     */
    private AffineTransform choose(Future<AffineTransform> trf, String title, String... values) throws Exception
    {
        Dialog d = dialogWith(title);
        type(d, values);
        click(d, "OK");
        return get(trf);
    }

    @Test
    public void fileChooserReturnsTheFileItsFilterShows() throws Exception
    {
        File fl = tmp.newFile("a.txt");
        GUIFactory.DEFAULT_PATH = tmp.getRoot().getPath();
        Future<String> name = async(() -> GUIFactory.getEntireFileName(null, "abrir", "txt", "Textos", true));
        Dialog d = dialogWith("abrir");
        JFileChooser chooser = all(d, JFileChooser.class).get(0);
        // The test expects the factory's filter in third place among the choosable filters.
        javax.swing.filechooser.FileFilter filter = chooser.getChoosableFileFilters()[2];
        assertEquals("Textos", filter.getDescription());
        assertTrue(filter.accept(fl));
        // The filter matches on the extension, so a png file is rejected.
        assertFalse(filter.accept(tmp.newFile("b.png")));
        // The first text component in the chooser is its file-name field.
        type(chooser, "a.txt");
        // The approve button carries the dialog title as its text.
        click(chooser, "abrir");
        assertEquals(fl.getPath(), get(name));
    }

    @Test
    public void fileChooserCancelAfterRejectedNameReturnsNull() throws Exception
    {
        GUIFactory.DEFAULT_PATH = tmp.getRoot().getPath();
        Future<String> name = async(() -> GUIFactory.getEntireFileName(null, "abrir", "txt", true));
        Dialog d = dialogWith("abrir");
        JFileChooser chooser = all(d, JFileChooser.class).get(0);
        type(chooser, "falta.txt");
        click(chooser, "abrir");
        Dialog msg = dialogWith("O arquivo n\u00e3o existe!");
        // Button labels come from UIManager, so the test follows the look and feel's own texts.
        click(msg, UIManager.getString("OptionPane.okButtonText"));
        // The test waits for the message box to close before it looks for the chooser again and
        // presses Cancel.
        waitFor(() -> !msg.isShowing());
        click(dialogWith("abrir"), UIManager.getString("FileChooser.cancelButtonText"));
        assertNull(get(name));
    }

    @Test
    public void zoomLabelsKernelOrientationAndChooserTitles() throws Exception
    {
        Future<Rectangle> zoom = async(() -> GUIFactory.getZoom(null, "Zoom", "sub"));
        // The zoom dialog is found by one of its labels; get only waits for the call to end, and
        // its result is not checked.
        Dialog d = dialogWith("ponto central: Y");
        click(d, "Ok");
        get(zoom);

        // one row of three columns is a kernel 3 wide and 1 tall
        Future<Kernel> krnl = async(() -> GUIFactory.showKernelChooser(null));
        d = dialogWith("Atualiza");
        type(d, "1", "3");
        click(d, "Atualiza");
        Dialog dk = d;
        // Pressing Atualiza rebuilds the fields: 2 size fields plus 1x3 cells makes 5. Because
        // click runs later, the test polls for that count.
        waitFor(() -> all(dk, javax.swing.JTextField.class).size() == 5);
        type(d, "1", "3", "1", "2", "3");
        click(d, "Ok");
        Kernel k = get(krnl);
        // One row of three columns gives width 3 and height 1, not the reverse.
        assertEquals(3, k.getWidth());
        assertEquals(1, k.getHeight());

        Future<AffineTransform> trf = async(() -> GUIFactory.showTranslateChooser(null));
        d = dialogWith("Transladar Polígono");
        // dialogWith matches any component text, so the title is checked on its own.
        assertEquals("Transladar Polígono", d.getTitle());
        click(d, "Cancel");
        get(trf);
    }
}
