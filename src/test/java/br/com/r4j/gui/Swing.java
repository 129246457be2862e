/*
 * Test helpers that drive Swing dialogs: modal calls run on pool threads through async, while
 * lookups poll the open windows through waitFor for up to 20 seconds. Changes to components run on
 * the EDT with invokeAndWait, except clicks, which are queued with invokeLater. The finders walk
 * the component tree depth-first and match the trimmed text of buttons, labels and text
 * components.
 */
package br.com.r4j.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives showing dialogs from a test thread: polls with a bounded wait, acts on the EDT. */
public class Swing
{
    /**
     * Daemon threads keep a dialog that is still blocking from holding the JVM open after the
     * tests; the cached pool gives every pending call its own thread.
     */
    private static final ExecutorService exec = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    /** Runs a blocking (modal) call away from the test thread. */
    public static <T> Future<T> async(Callable<T> call)
    {
        return exec.submit(call);
    }

    public static <T> T get(Future<T> f) throws Exception
    {
        // After 20 seconds this throws TimeoutException instead of hanging on a dialog nobody
        // answers.
        return f.get(20, TimeUnit.SECONDS);
    }

    public static void waitFor(BooleanSupplier cond)
    {
        // The bound is 20 seconds, with the condition polled every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while(!cond.getAsBoolean())
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch(InterruptedException e) { throw new AssertionError(e); }
        }
    }

    public static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /** The showing dialog that holds a component with this text. */
    public static Dialog dialogWith(String text)
    {
        // The one-element array lets the lambda hand back its result; when several dialogs match,
        // the last one in getWindows is kept.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for(Window w : Window.getWindows())
                if(w instanceof Dialog && w.isShowing() && byText(w, Component.class, text) != null)
                    found[0] = (Dialog)w;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Each parent is listed before its children, in getComponents order; type relies on this order
     * to fill fields.
     */
    public static <T extends Component> List<T> all(Container c, Class<T> cls)
    {
        List<T> list = new ArrayList<>();
        for(Component comp : c.getComponents())
        {
            if(cls.isInstance(comp))
                list.add(cls.cast(comp));
            if(comp instanceof Container)
                list.addAll(all((Container)comp, cls));
        }
        return list;
    }

    public static <T extends Component> T byText(Container c, Class<T> cls, String text)
    {
        for(T comp : all(c, cls))
        {
            // Other component types have no text here, so they never match.
            String s = comp instanceof AbstractButton ? ((AbstractButton)comp).getText()
                     : comp instanceof javax.swing.JLabel ? ((javax.swing.JLabel)comp).getText()
                     : comp instanceof JTextComponent ? ((JTextComponent)comp).getText() : null;
            if(s != null && s.trim().equals(text))
                return comp;
        }
        return null;
    }

    /** Clicks later on the EDT: the button may open another modal dialog. */
    public static void click(Container c, String text)
    {
        AbstractButton b = byText(c, AbstractButton.class, text);
        // doClick runs later, so click returns before the button's handler does; callers wait for
        // the effect with dialogWith, waitFor or get.
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    /** Types into the text fields in order. */
    public static void type(Container c, String... values) throws Exception
    {
        List<JTextComponent> fields = all(c, JTextComponent.class);
        // Fields beyond the given values keep their text; supplying more values than there are
        // fields throws on the EDT, and invokeAndWait then rethrows.
        edt(() -> { for(int i = 0; i < values.length; i++) fields.get(i).setText(values[i]); });
    }

    /** Disposes every window, without the listeners (the shells end the JVM on windowClosed). */
    public static void disposeAll() throws Exception
    {
        edt(() -> {
            for(Window w : Window.getWindows())
            {
                for(WindowListener l : w.getWindowListeners())
                    w.removeWindowListener(l);
                w.dispose();
            }
        });
    }
}
