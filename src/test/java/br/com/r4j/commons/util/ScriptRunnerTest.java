package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
        Files.write(flScript.toPath(), "echo \"$1-$2\"\necho erro >&2\nexit 3\n".getBytes("UTF-8"));
        File flErr = new File(tmp.getRoot(), "err.txt");
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ScriptRunner runner = new ScriptRunner();
        runner.setOutputStdOutStream(out);
        runner.setStdErrFileName(flErr.getPath());

        assertEquals(3, runner.run(flScript.getPath(), new String[] {"a", "b"}));
        assertEquals("a-b\n", out.toString("UTF-8"));
        assertEquals("erro\n", new String(Files.readAllBytes(flErr.toPath()), "UTF-8"));
    }
}
