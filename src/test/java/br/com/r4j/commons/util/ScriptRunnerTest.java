/*
 * Runs a small shell script through ScriptRunner, with standard output sent to a stream and
 * standard error to a file. It checks the exit code and both outputs. It then checks that a
 * FilePump thread ends when its input throws.
 */
package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScriptRunnerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsBashScriptWithArgumentsAndHasCopiedItsOutputWhenItReturns() throws Exception
    {
        File flScript = tmp.newFile("script.sh");
        // The script prints its two arguments joined by a dash, writes one line to standard error
        // and exits with 3, so each of the three channels can be checked on its own.
        Files.write(flScript.toPath(), "echo \"$1-$2\"\necho erro >&2\nexit 3\n".getBytes("UTF-8"));
        File flErr = new File(tmp.getRoot(), "err.txt");
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ScriptRunner runner = new ScriptRunner();
        runner.setOutputStdOutStream(out);
        runner.setStdErrFileName(flErr.getPath());

        // run returns the script's exit code. The asserts read both outputs straight after, with
        // no wait, so copying must be finished by the time run returns.
        assertEquals(3, runner.run(flScript.getPath(), new String[] {"a", "b"}));
        assertEquals("a-b\n", out.toString("UTF-8"));
        assertEquals("erro\n", new String(Files.readAllBytes(flErr.toPath()), "UTF-8"));

        // a stream that fails on every read ends the pump as its end would
        Thread threadPump = new Thread(new FilePump(new InputStream()
        {
            public int read() throws IOException
            {
                throw new IOException("closed");
            }
        }, out));
        threadPump.start();
        // Waits at most five seconds; a pump still running after that fails the next check.
        threadPump.join(5000);
        assertFalse(threadPump.isAlive());
    }
}
