/*
 * Shows JErrorMessageBox dialogs through async and answers each one with answer. That helper finds
 * the "Erro!" dialog whose text area names the given exception, reads the icon of its JImageViewer
 * and presses Ok. A configuration is installed by constructing a PlainConfigurator on a properties
 * file, and free is called before boxes are shown under it. The cases are the shipped demo
 * configuration, a configuration without the box key, and box files that end part way through a
 * record.
 */
package br.com.r4j.gui.swing;

import static br.com.r4j.gui.Swing.*;
import static org.junit.Assert.*;

import br.com.r4j.configurator.PlainConfigurator;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

import javax.swing.Icon;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JErrorMessageBoxTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception
    {
        // free runs before the windows are disposed, so the next test starts without this test's
        // box state.
        JErrorMessageBox.free();
        disposeAll();
    }

    /** Waits for the showing error box with this exception and presses Ok; gives its image. */
    private Icon answer(String strName) throws Exception
    {
        // Boxes are shown one after another, so the exception name picks out the current one.
        Dialog[] box = new Dialog[1];
        waitFor(() -> {
            for(Window w : Window.getWindows())
                if(w.isShowing() && w instanceof Dialog && "Erro!".equals(((Dialog)w).getTitle())
                   && all(w, JTextArea.class).get(0).getText().contains("Nome: " + strName))
                    box[0] = (Dialog)w;
            return box[0] != null;
        });
        // The icon may be null when the box has no image, as the Error case below expects.
        Icon icon = all(box[0], JImageViewer.class).get(0).getIcon();
        click(box[0], "Ok");
        return icon;
    }

    @Test
    public void demoShowsFiveBoxesFromTheShippedConfiguration() throws Exception
    {
        JErrorMessageBox.free();
        Future<?> demo = async(() -> {
            JErrorMessageBox.main(new String[] {"conf/JErrorMessageBox.properties"});
            return null;
        });
        // The names follow the order in which main shows its five boxes;
        // ArrayIndexOutOfBoundsException appears twice.
        String[] names = {"java.lang.ArithmeticException", "java.lang.ArrayIndexOutOfBoundsException",
                          "java.lang.NullPointerException", "java.io.FileNotFoundException",
                          "java.lang.ArrayIndexOutOfBoundsException"};
        for(String strName : names)
            // the flip-book of conf/ for java.lang.Exception, the built-in image for the NPE
            assertEquals(40, answer(strName).getIconWidth());
        get(demo);
    }

    @Test
    public void unsetKeyKeepsBuiltInImageAndErrorWithoutImageClearsIt() throws Exception
    {
        File fl = tmp.newFile("conf.properties");
        // This configuration has no CONFIGURATOR_PATH_KEY entry.
        Files.write(fl.toPath(), "outra=1\n".getBytes("UTF-8"));
        new PlainConfigurator(fl);
        JErrorMessageBox.free();

        Future<?> shown = async(() -> {
            JErrorMessageBox.show(new NullPointerException("a"), "primeira");
            JErrorMessageBox.show(new Error("b"), "segunda");
            return null;
        });
        // The NullPointerException keeps its built-in image, while the Error gets no image at all.
        assertNotNull(answer("java.lang.NullPointerException"));
        assertNull(answer("java.lang.Error"));
        get(shown);
    }

    @Test
    public void fileEndingInsideARecordKeepsTheRecordsReadBefore() throws Exception
    {
        // The contents are an empty file, a full record followed by a bare EXCEPTION_NAME line,
        // and the same with a BASE_DIRECTORY line added.
        String strRecord = "EXCEPTION_NAME java.lang.Exception\nIMG_FILES conf/erro1.png, conf/erro2.png\n";
        String[] contents = {"", strRecord + "EXCEPTION_NAME java.lang.Error\n",
                             strRecord + "EXCEPTION_NAME java.lang.Error\nBASE_DIRECTORY conf\n"};
        for(String strContent : contents)
        {
            File flBox = tmp.newFile();
            Files.write(flBox.toPath(), strContent.getBytes("UTF-8"));
            // Each name embeds the content length, 0 and two different lengths, because
            // TemporaryFolder.newFile fails on a name that already exists.
            File fl = tmp.newFile("conf" + strContent.length() + ".properties");
            // The main configuration points at the box file through CONFIGURATOR_PATH_KEY.
            Files.write(fl.toPath(), (JErrorMessageBox.CONFIGURATOR_PATH_KEY + "=" + flBox.getPath() + "\n").getBytes("UTF-8"));
            new PlainConfigurator(fl);
            JErrorMessageBox.free();

            Future<?> shown = async(() -> {
                JErrorMessageBox.show(new IllegalStateException("c"), "truncado");
                return null;
            });
            // the flip-book of the record before the end; none from an empty file
            assertEquals(strContent.isEmpty(), answer("java.lang.IllegalStateException") == null);
            get(shown);
        }
    }
}
