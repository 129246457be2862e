/*
 * Checks that a stream taken from the shared HTTP pool percent-encodes what is written to it, and
 * that the pool hands back the instance last returned to it. The plain byte-array pool is checked
 * for the same reuse.
 */
package br.com.r4j.commons.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import br.com.r4j.commons.ByteArrayOutputStreamPool;

public class HTTPByteArrayOutputStreamTest
{
    @Test
    public void pooledStreamsWriteUrlEncodedBytesAndAreReused() throws Exception
    {
        HTTPByteArrayOutputStreamPool pool = HTTPByteArrayOutputStreamPool.getInstance();
        HTTPByteArrayOutputStream out = pool.get();
        // reset clears anything an earlier user of the pooled stream left in it.
        out.reset();
        out.write("a b/\u00e7-".getBytes("UTF-8"));
        out.write('~');
        // Space becomes %20, '/' becomes %2F and the two UTF-8 bytes of the accented letter become
        // %C3%A7, while '-' and '~' pass through unchanged.
        assertEquals("a%20b%2F%C3%A7-~", out.toString());
        pool.put(out);
        assertSame(out, pool.get());

        ByteArrayOutputStreamPool poolPlain = new ByteArrayOutputStreamPool();
        ByteArrayOutputStream outPlain = poolPlain.get();
        poolPlain.put(outPlain);
        assertSame(outPlain, poolPlain.get());
    }
}
