package br.com.r4j.commons.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
*  This class implements an output stream in which the data is written
*  into a byte array in url encoded format. The buffer automatically 
*  grows when data is written to the stream. The data can be retrieved 
*  using <code>toByteArray()</code> and <code>toString()</code>.
*  <P>
*  Closing a <tt>HTTPByteArrayOutputStream</tt> has no effect. The methods in
*  this class can be called after the stream has been closed without
*  generating an <tt>IOException</tt>.
*/

public class HTTPByteArrayOutputStream extends OutputStream {

    protected static boolean[] escapeLookup = null;

    // Builds the table telling which byte values are written as %XX.
    protected static void initEscapeLooukp() {
        // Table indexed by the unsigned byte value 0..255; true means the byte is written as
        // percent and two uppercase hex digits.
        escapeLookup = new boolean[256];

        // Starts at -1 so each pre-increment lands on the next index; the sequence of loops and
        // single steps must cover every index exactly once.
        int i = -1;
        while (++i < 33) {
            escapeLookup[i] = true;
        }
        escapeLookup[i] = false;
        while (++i < 39) {
            escapeLookup[i] = true;
        }
        escapeLookup[i] = false;
        escapeLookup[++i] = false;
        escapeLookup[++i] = false;
        while (++i < 45) {
            escapeLookup[i] = true;
        }
        escapeLookup[i] = false;
        escapeLookup[++i] = false;
        // The ordering of these steps decides the table; moving one step shifts every later index.
        escapeLookup[++i] = true;
        while (++i < 58){
            escapeLookup[i] = false;
        }
        escapeLookup[i] = true;
        while (++i < 65){
            escapeLookup[i] = true;
        }
        escapeLookup[i] = false;
        while (++i < 91){
            escapeLookup[i] = false;
        }
        escapeLookup[i]= true;
        while (++i < 95){
            escapeLookup[i]= true;
        }
        escapeLookup[i]= true;
        escapeLookup[++i]= true;
        while (++i < 123){
            escapeLookup[i]= false;
        }
        escapeLookup[i]= true;
        while (++i < 126) {
            escapeLookup[i]= true;
        }
        // After this, every remaining value up to 255 is escaped.
        escapeLookup[i]= false;
        while (++i < 256) {
            escapeLookup[i]= true;
        }        
    }

    /**
    * The buffer where data is stored.
    */
    protected byte buf[];

    /**
    * The number of valid bytes in the buffer.
    */
    protected int count;

    /**
    * Creates a new byte array output stream. The buffer capacity is 
    * initially 32 bytes, though its size increases if necessary.
    */
    public HTTPByteArrayOutputStream() {
        this(32);
    }

    /**
    * Creates a new byte array output stream, with a buffer capacity of 
    * the specified size, in bytes.
    *
    *
    * @param   size   the initial size.
    */
    public HTTPByteArrayOutputStream(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("Negative initial size: "
                + size);
        }

        buf = new byte[size];

        // Table is built lazily on first construction; this check is not synchronized.
        if (escapeLookup == null){
            initEscapeLooukp();
        }
    }

    /**
    * Writes the specified byte to this byte array output stream. 
    * If no space is left then a new buffer is allocated and 
    * copied over to the new buffer.
    *
    * @param   b   the byte to be written.
    */
    public synchronized void write(final int b) {
        // Normal writing into the buffer
        final int newcount = count + 3;

        // Grows to at least double, so repeated writes cost amortized constant time.
        if ( newcount > buf.length ) {
            // Reallocation needed create
            // new buffer double the last(old)
            // image.length slots
            byte newbuf[] =
            new byte[Math.max(buf.length << 1, newcount)];
            System.arraycopy(buf, 0, newbuf, 0, count);
            buf = newbuf;
        }
        // Only the low-order eight bits are written
        final int c = b & 0xFF;
        boolean bEscape = escapeLookup[c];
        if (bEscape)
        {
            this.buf[this.count++]= (byte)'%';
            // Example: 32 gives high digit 2 and low digit 0, producing "%20"; 255 gives "%FF".
            int tmp = (c / 16);
            if (tmp < 10) {
                tmp  = tmp + (byte)'0';
            }
            else {
                tmp = tmp + (byte)'A' - 10;
            }
            buf[this.count++]= (byte)tmp;
            tmp = c % 16;
            if (tmp < 10) {
                tmp  = tmp + (byte)'0';
            }
            else {
                tmp = tmp + (byte)'A' - 10;
            }
            buf[this.count++]= (byte)tmp;
        }
        else
        {
            buf[this.count++] = (byte)c;
        }
    }

    /**
    * Writes <code>len</code> bytes from the specified byte array 
    * starting at offset <code>off</code> to this byte array output stream.
    * If no space is left then a new buffer is allocated and 
    * copied over to the new buffer.
    *
    * @param   b     the data.
    * @param   off   the start offset in the data.
    * @param   len   the number of bytes to write.
    */
    public synchronized void write(final byte b[], final int off,
        final int len) {
        // Rejects bad ranges before any growth; the last test catches off plus len overflowing
        // int.
        if ((off < 0) || (off > b.length) || (len < 0)
            || ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        } 
        else if (len == 0) {
            return;
        }

        // check whether free space is large enough if not create new
        // buffer at least double size; every byte may need 3 slots
        final int newMaxcount =  count + len * 3;     

        if (newMaxcount > buf.length) {
            byte newbuf[] =
                new byte[Math.max(buf.length << 1, newMaxcount)];
            System.arraycopy(buf, 0, newbuf, 0, count);
            buf = newbuf;
        }        

        final int bEnd = off + len;
        for (int bCount = off; bCount < bEnd; bCount++)
        {
            int c = b[bCount];
            // Converts the signed byte to 0..255, e.g. -1 becomes 255, to index the table.
            if (c < 0){
                c = 256 + c;
            }
            final boolean bEscape = escapeLookup[c];
            if (bEscape)
            {
                buf[count++]= (byte)'%';
                int tmp =  (c / 16);
                if (tmp < 10) {
                    tmp  = tmp + (byte)'0';
                }
                else {
                    tmp = tmp + (byte)'A' - 10;
                }
                buf[this.count++]= (byte)tmp;
                tmp = c % 16;
                if (tmp < 10) {
                    tmp  = tmp + (byte)'0';
                }
                else {
                    tmp = tmp + (byte)'A' - 10;
                }
                buf[this.count++]= (byte)tmp;
            }
            else
            {
                buf[count++] = (byte)c;
            }
        }
    }

    /**
    * Resets the <code>count</code> field of this byte array output 
    * stream to zero, so that all currently accumulated output in the 
    * ouput stream is discarded. The output stream can be used again,
    * reusing the already allocated buffer space.
    */
    public synchronized void reset() {
        // Keeps the buffer, so a pooled stream reuses its grown capacity.
        count = 0;
    }

    /**
    * Creates a newly allocated byte array. Its size is the current 
    * size of this output stream and the valid contents of the buffer have
    * been copied into it.
    *
    * @return  the current contents of this output stream, as a byte array.
    */
    public synchronized byte[] toByteArray() {
        // A copy, so later writes or a reset do not change the returned array.
        byte newbuf[] = new byte[count];
        System.arraycopy(buf, 0, newbuf, 0, count);
        return newbuf;
    }

    /**
    * Returns the current size of the buffer.
    *
    * @return  the value of the <code>count</code> field, which is the number
    *          of valid bytes in this output stream.
    */
    public int size() {
        return count;
    }

    /**
    * Converts the buffer's contents into a string, translating bytes into 
    * characters according to the platform's default character encoding.
    *
    * @return  String translated from the buffer's contents.
    */
    public String toString() {
        return new String(buf, 0, count);
    }

    /**
    * Converts the buffer's contents into a string, translating bytes into 
    * characters according to the specified character encoding.
    *
    * @param   enc  the name of a supported character encoding.
    * @return  String translated from the buffer's contents.
    * @exception  UnsupportedEncodingException
    *             If the named encoding is not supported.
    */
    public String toString(String enc) throws UnsupportedEncodingException {
        return new String(buf, 0, count, enc);
    }

    /**
    * Not supported; always throws.
    *
    * @param   hibyte   the hibyte of each character
    * @deprecated use <code>{@link #toString(java.lang.String)}</code>
    * or <code>{@link #toString()}</code> instead.
    */
    public String toString(int hibyte) {
        throw new RuntimeException("toString(int hibyte) is deprecated");
    }

    /**
     * Closing does nothing; the buffer stays usable.
     */
    public void close() throws IOException {}
}
