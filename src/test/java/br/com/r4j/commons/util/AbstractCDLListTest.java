/*
 * Tests for AbstractCDLList, each built fresh from LIST_ABCD or empty. Results are checked by
 * copying the list into an ArrayList and comparing, so every assertion depends on iteration order
 * as well as contents. The iterator tests trace the cursor step by step through inserts and
 * removals.
 */
package br.com.r4j.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class AbstractCDLListTest
{
    /**
     * Shared fixed-size source list; the tests only copy it, compare against it or search for its
     * elements, so one instance serves all of them.
     */
    private static final List LIST_ABCD = Arrays.asList(new String[] {"a", "b", "c", "d"});

    @Test
    public void subListTakesTheRangeInOrderAndLeavesTheListAlone()
    {
        AbstractCDLList list = new AbstractCDLList(LIST_ABCD);
        // subList is half-open: indices 1 and 2 give b and c, and (0, 4) spans all four elements.
        assertEquals(Arrays.asList(new String[] {"b", "c"}), new ArrayList(list.subList(1, 3)));
        assertEquals(LIST_ABCD, new ArrayList(list.subList(0, 4)));
        // The last assertion shows that taking the views did not change the backing list.
        assertEquals(LIST_ABCD, new ArrayList(list));
    }

    @Test
    public void serializationRoundTripKeepsEveryElement() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream objOut = new ObjectOutputStream(out);
        objOut.writeObject(new AbstractCDLList(LIST_ABCD));
        objOut.close();

        // Reading back yields a new instance, whose size and order must match the written list.
        AbstractCDLList list = (AbstractCDLList) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
        assertEquals(4, list.size());
        assertEquals(LIST_ABCD, new ArrayList(list));
    }

    @Test
    public void addAllAtIndexZeroPutsTheElementsInFrontInOrder()
    {
        AbstractCDLList list = new AbstractCDLList(Arrays.asList(new String[] {"c", "d"}));
        // Inserting [a, b] at 0 into [c, d] must keep the block's own order, giving a, b, c, d
        // rather than b, a, c, d.
        list.addAll(0, Arrays.asList(new String[] {"a", "b"}));
        assertEquals(LIST_ABCD, new ArrayList(list));
    }

    @Test
    public void listIteratorAddsAtTheCursor()
    {
        AbstractCDLList list = new AbstractCDLList();
        // On an empty list each add through the iterator places the element after the cursor's
        // previous position and steps past it, so b then d come out as [b, d].
        ListIterator it = list.listIterator();
        it.add("b");
        it.add("d");
        it = list.listIterator();
        // A fresh iterator starts before b: a goes in front, next() returns b rather than the new
        // a, and c lands between b and d.
        it.add("a");
        assertEquals("b", it.next());
        it.add("c");
        assertEquals("d", it.next());
        assertEquals(LIST_ABCD, new ArrayList(list));
    }

    @Test
    public void splitPlusPutsEachElementOnOneSide()
    {
        // add(Object) puts each element first, so both sides come out in reverse order
        AbstractCDLList oneSide = new AbstractCDLList();
        AbstractCDLList otherSide = new AbstractCDLList();
        // Indices 1 and 2 (b, c) go to oneSide and the rest (a, d) to otherSide, each reversed by
        // the front insertion.
        new AbstractCDLList(LIST_ABCD).splitPlus(1, 3, oneSide, otherSide);
        assertEquals(Arrays.asList(new String[] {"c", "b"}), new ArrayList(oneSide));
        assertEquals(Arrays.asList(new String[] {"d", "a"}), new ArrayList(otherSide));
        // The same target lists are reused, and the asserts expect only the new split's elements
        // in them.
        new AbstractCDLList(LIST_ABCD).splitPlus(0, 2, oneSide, otherSide);
        assertEquals(Arrays.asList(new String[] {"b", "a"}), new ArrayList(oneSide));
        assertEquals(Arrays.asList(new String[] {"d", "c"}), new ArrayList(otherSide));
    }

    @Test
    public void searchingAnEmptyListFindsNothing()
    {
        AbstractCDLList list = new AbstractCDLList();
        // Empty list: contains is false, containsAll of a non-empty list is false, and lastIndexOf
        // gives -1.
        assertFalse(list.contains("a"));
        assertFalse(list.containsAll(LIST_ABCD));
        assertEquals(-1, list.lastIndexOf("a"));
    }

    @Test
    public void listIteratorRemoveKeepsTheCursor()
    {
        AbstractCDLList list = new AbstractCDLList(LIST_ABCD);
        ListIterator it = list.listIterator();
        it.next();
        it.next();
        // remove() drops the last element returned (b). previous() then returns a, and the second
        // remove() drops a, leaving [c, d] with the cursor before c.
        it.remove();
        assertEquals("a", it.previous());
        it.remove();
        assertEquals("c", it.next());
        assertEquals("d", it.next());
        assertFalse(it.hasNext());
        assertEquals(Arrays.asList(new String[] {"c", "d"}), new ArrayList(list));
    }

    @Test
    public void listIteratorAtAnIndexStartsThereAndStopsAtTheEnd()
    {
        AbstractCDLList list = new AbstractCDLList(LIST_ABCD);
        // listIterator(2) starts before index 2, so next() gives c.
        ListIterator it = list.listIterator(2);
        assertEquals("c", it.next());
        assertEquals("d", it.next());
        assertFalse(it.hasNext());
        // An iterator at index 4, which equals the size, starts after the last element, so
        // previous() gives d.
        assertEquals("d", list.listIterator(4).previous());
    }
}
