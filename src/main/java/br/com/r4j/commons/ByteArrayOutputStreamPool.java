/*
 * Keeps a stack of ByteArrayOutputStream objects for reuse. get hands back the most recently put
 * stream or, when the list is empty, creates one with a 500-byte initial buffer, and put adds a
 * stream back. Both are synchronized on the pool instance.
 */
package br.com.r4j.commons;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ByteArrayOutputStreamPool {

    private static ByteArrayOutputStreamPool singleton = null;

    private static ByteArrayOutputStreamPool getInstance() {
        if (singleton == null) {
            singleton = new ByteArrayOutputStreamPool();
        }
        return singleton;
    }

    private ArrayList listByteArrayStreams = null;

    public ByteArrayOutputStreamPool() {
        listByteArrayStreams = new ArrayList();
    }

    public synchronized ByteArrayOutputStream get() {
        if (listByteArrayStreams.size() > 0) {
            // Removing from the end takes the most recently returned stream.
            return (ByteArrayOutputStream) listByteArrayStreams.remove(listByteArrayStreams.size() - 1);
        }
        return new ByteArrayOutputStream(500); // Default size.
    }

    public synchronized void put(ByteArrayOutputStream aStrm) {
        listByteArrayStreams.add(aStrm);
    }
  
}
