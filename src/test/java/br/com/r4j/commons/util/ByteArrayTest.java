package br.com.r4j.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ByteArrayTest
{
    @Test
    public void writesAppendsAndCopiesInTheLayoutOfDataOutputStream() throws Exception
    {
        ByteArray tail = new ByteArray();
        tail.writeShort(7);
        ByteArray arr = new ByteArray(8);
        arr.writeByte(1);
        arr.writeShort(0x1234);
        arr.writeInt(-2);
        arr.writeLong(1L << 40);
        arr.writeFloat(1.5f);
        arr.writeDouble(-0.25);
        arr.writeByteArray("xyz".getBytes("US-ASCII"));
        arr.append(new byte[] {5, 6});
        arr.append(tail);
        arr.writeByte(9);

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(expected);
        data.writeByte(1);
        data.writeShort(0x1234);
        data.writeInt(-2);
        data.writeLong(1L << 40);
        data.writeFloat(1.5f);
        data.writeDouble(-0.25);
        data.writeBytes("xyz");
        data.write(new byte[] {5, 6});
        data.writeShort(7);
        data.writeByte(9);

        assertEquals(expected.size(), arr.getSize());
        assertArrayEquals(expected.toByteArray(), arr.toArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        arr.streamCopy(out);
        assertArrayEquals(expected.toByteArray(), out.toByteArray());
        arr.dispose();
    }

    @Test
    public void appendToBeginningPutsTheBlockBeforeEverything()
    {
        ByteArray arr = new ByteArray();
        arr.writeByte(1);
        arr.appendToBeginning(new byte[] {9, 8});
        arr.writeByte(2);
        assertArrayEquals(new byte[] {9, 8, 1, 2}, arr.toArray());

        // one slot a block: the appended array and the chunk after it go to a new block
        arr = new ByteArray(8, 1);
        arr.writeByte(1);
        arr.append(new byte[] {2, 3});
        arr.writeByte(4);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, arr.toArray());
    }

    @Test
    public void disposedBufferReturnsToTheSizeClassItWasTakenFrom() throws Exception
    {
        ByteArray small = new ByteArray(100);
        small.writeByteArray(new byte[101]);  // a new chunk of 500 bytes from the pool
        small.dispose();
        ByteArray big = new ByteArray(600);
        big.writeByteArray(new byte[601]);    // asks the pool for at least 601 bytes
        assertEquals(601, big.toArray().length);
        // an array under the smallest size class is not kept
        ByteArrayPool.returnArray(new byte[300]);
        assertEquals(500, ByteArrayPool.getArray(400).length);

        // a range made beforehand hands its arrays out and, full, keeps no other
        assertTrue(ByteArrayPool.setPoolSizeForArrayMinSize(8200, 200));
        byte[] arrayExtra = new byte[8500];
        ByteArrayPool.returnArray(arrayExtra);
        List listTaken = new ArrayList();
        for (int i = 0; i < 200; i++)
            listTaken.add(ByteArrayPool.getArray(8200));
        assertFalse(listTaken.contains(arrayExtra));
        // all 200 go back, more than a byte counts
        for (int i = 0; i < 200; i++)
            ByteArrayPool.returnArray((byte[]) listTaken.get(i));
        assertSame(listTaken.get(199), ByteArrayPool.getArray(8200));

        // holders with the same hash and bytes find each other in a set
        Set setHolders = new HashSet();
        ByteArrayHolder holder = new ByteArrayHolder(new byte[] {1, 2, 3}, 1, 2);
        holder.hashCode = 23;
        setHolders.add(holder);
        ByteArrayHolder holderSame = new ByteArrayHolder(new byte[] {2, 3}, 0, 2);
        holderSame.hashCode = 23;
        assertTrue(setHolders.contains(holderSame));
    }

    @Test
    public void rebuildStartsAfresh()
    {
        ByteArray arr = new ByteArray();
        arr.writeInt(7);
        arr.toArray();
        arr.rebuild();
        arr.writeByte(1);
        assertArrayEquals(new byte[] {1}, arr.toArray());
        assertEquals(1, arr.getSize());
    }

    @Test
    public void jvmFormatIsTheLayoutOfWriteUTF() throws Exception
    {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        new DataOutputStream(expected).writeUTF("ab\u0000c");
        assertArrayEquals(expected.toByteArray(), Strings.getJVMFormat("ab\u0000c"));

        ByteArray arr = new ByteArray();
        arr.writeByteArrayConvertingToJVMFormat("xab\u0000c".getBytes("US-ASCII"), 1, 4);
        assertArrayEquals(expected.toByteArray(), arr.toArray());

        // bytes 0x80..0xFF are the characters U+0080..U+00FF, two bytes each: more than one
        // chunk of 100 although the input is not
        byte[] arrayLatin = new byte[60];
        Arrays.fill(arrayLatin, (byte) 0xE9);
        ByteArray arrLatin = new ByteArray();
        arrLatin.writeByteArrayConvertingToJVMFormat(arrayLatin, 0, arrayLatin.length);
        assertEquals(new String(arrayLatin, "ISO-8859-1"),
            new DataInputStream(new ByteArrayInputStream(arrLatin.toArray())).readUTF());

        byte[] arrayLong = new byte[10000];
        Arrays.fill(arrayLong, (byte) 'a');
        ByteArray arrLong = new ByteArray(10000);
        arrLong.writeByteArrayConvertingToJVMFormat(arrayLong, 0, arrayLong.length);
        assertEquals(new String(arrayLong, "US-ASCII"),
            new DataInputStream(new ByteArrayInputStream(arrLong.toArray())).readUTF());
    }
}
