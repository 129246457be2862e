/*
 * Keeps a stack of HTTPByteArrayOutputStream objects for reuse, reached through a lazily created
 * shared instance or built directly. get pops the most recently put stream or, with an empty list,
 * makes a new one with a 500-byte initial buffer. put pushes one back, and both are synchronized
 * on the pool.
 */
package br.com.r4j.commons.io;

import java.util.ArrayList;

public class HTTPByteArrayOutputStreamPool {

    private static HTTPByteArrayOutputStreamPool singleton = null;

    public static HTTPByteArrayOutputStreamPool getInstance() {
        if (singleton == null) {
            singleton = new HTTPByteArrayOutputStreamPool();
        }
        return singleton;
    }

    private ArrayList listByteArrayStreams = null;

    public HTTPByteArrayOutputStreamPool() {
        listByteArrayStreams = new ArrayList();
    }

    public synchronized HTTPByteArrayOutputStream get() {
        if (listByteArrayStreams.size() > 0) {
            return (HTTPByteArrayOutputStream) listByteArrayStreams.remove(listByteArrayStreams.size() - 1);
        }
        return new HTTPByteArrayOutputStream(500); // Default size.
    }

    public synchronized void put(HTTPByteArrayOutputStream aStrm) {
        listByteArrayStreams.add(aStrm);
    }
  
}
