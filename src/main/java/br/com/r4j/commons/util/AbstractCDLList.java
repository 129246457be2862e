package br.com.r4j.commons.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A class to show implementation of a doubly-linked list on ring format.
 * It uses the List inteface methods to maximize it reuse.
 */
public class AbstractCDLList 
    implements List, Cloneable, Serializable {

    /**
     * The entries form a ring: every entry's next and previous are non-null and mutually linked,
     * and head is null exactly when the list is empty. The head entry is position 0, and
     * head.previous is the last element.
     */
    protected transient Entry head;
    protected int size;
    /**
     * Every structural change bumps this counter. Iterators compare it against their own copy to
     * detect changes made behind their back.
     */
    protected transient long modificationCounter;

    //TODO: integrity test...
    
    /** 
     * Simple constructor.
     */
    public AbstractCDLList() {
        this.head = null;
        this.size = 0;
        this.modificationCounter = 0;
    }

    /**
     * Another constructor. Override the import one.
     * @param c a not null collection object.
     */
    public AbstractCDLList(Collection c) {
        this();
        System.out.print("  Entrou... ");
        this.addAll(c);
    }
    
    /**
     * Another constructor. Override the import one.
     * @param it a not null iterator object.
     */
    public AbstractCDLList(Iterator it) {
        this();
        System.out.print("  Entrou... ");
        this.addAll(it);
    }
    

    /**
     * Method to add a new element before the received head.
     * @param h a not null Entry to work as a guide.
     * @param toBeAdded the Object to be added on list.
     * @return The new Entry representing the object just added.
     */
    protected Entry addBefore (Entry h, Object toBeAdded) {        
        // The counter and size are updated before the ring is touched, so both count the insertion
        // on either branch.
        this.modificationCounter++;
        this.size++;
        
        // With no guide entry the list is empty, so the new entry becomes a ring of one, linked to
        // itself both ways.
        if (h == null) {
            //TODO: dificil e se name-number cair no caso...
            h = new Entry (toBeAdded, h, h);            
            h.previous = h;
            h.next = h;
            this.head = h;
            return this.head;
        }
        Entry tmpEntry = new Entry(toBeAdded, h, h.previous);
        h.previous.next = tmpEntry;
        h.previous = tmpEntry;
        // Inserting just before the head makes the new entry the head, which is how add(Object)
        // puts elements at position 0.
        if (this.head == h)
            this.head = h.previous;
        
        return tmpEntry;        
    }
    
    /**
     * Auxiliar method to add a new element after the received head.
     * @param h a not null Entry to work as a guide.
     * @param toBeAdded the Object to be added on list.
     * @return The new Entry representing the object just added.
     */
    protected Entry addAfter (Entry h, Object toBeAdded) {        
        this.modificationCounter++;
        this.size++;
        
        if (h == null) {
            //TODO: dificil e se name-number cair no caso...
            h = new Entry (toBeAdded, h, h);            
            h.previous = h;
            h.next = h;
            this.head = h;
            return this.head;
        }
        // Unlike addBefore, this never moves head, so appending after head.previous adds at the
        // tail.
        Entry tmpEntry = new Entry(toBeAdded, h.next, h);
        h.next.previous = tmpEntry;
        h.next = tmpEntry;
        return tmpEntry;        
    }

    /**
     * Remove an Entry from the ring.
     * @param h a not null Entry to work as a guide.
     * @return The old Entry. 
     */
    protected Entry remove (Entry h) {
        if (h == null)        
            throw new NullPointerException("Lista vazia bixo!");
        
        this.modificationCounter++;
        this.size--;
        
        // A ring of one links to itself. Removing it leaves the list empty, so head is cleared and
        // null is returned instead of the entry.
        if (h == h.next) {
            // if head == tail.
            this.head = null;
            return null;
        }
        
        h.next.previous = h.previous;
        h.previous.next = h.next;
        // If the head is unlinked, the next entry takes over, so the old position 1 becomes
        // position 0.
        if (this.head == h)
            this.head = h.next;

        return h;
    }

    /**
     * Mimics the list behavious, moving the head to the right. 
     * @param howMuch how many elements to the right from the actual.
     * <BR><BR>The head will keep the same if howMuch = 0.
     * <BR><BR>The head will be the next positivo to the actual if =1.
     * <BR><BR>If howMuch = (-5) and size() = 100 the head will move 5 elements to the left, start now the element 95 = (100-5)
     */
    protected int moveHead(int howMuch) {
        int index = howMuch;
        // Returning early on an empty list also keeps the modulo below from dividing by a zero
        // size.
        if (this.head == null)
            return 0;

        // Any offset is folded into 0..size. For example, size 100 and howMuch -5 give 100 - 5 =
        // 95, and howMuch 205 gives 5.
        index = index >= 0 ? index % this.size : this.size - (-index) % this.size;
        howMuch = index;
        
        // The head walks whichever way round the ring is shorter. With size 100 and index 95, it
        // moves 5 steps backwards instead of 95 forwards.
        if (index > this.size - index){ // check the fastest way
            index = this.size - index;
            while (--index > -1)
                this.head = this.head.previous;
            return howMuch;
        } 

        while (--index > -1) 
            this.head = this.head.next;            

        return howMuch;
    }
    
    /**
     * Aux method to get the Entry (index) positions next and return that Entry.
     * THE ACTUAL HEAD DONT CHANGE 
     * @param index the number of interations to execute. 
     * @param entry a not null entry to act on. 
     * @return a not null Entry at (index) position next to 'hEntry' Entry.
     */
    protected Entry moveEntry(int index, Entry entry){
        if (entry == null)
            return null;
        
        // Same folding as moveHead, but only the local reference moves; head stays where it was.
        index = index >= 0 ? index % this.size : this.size - (-index) % this.size;
        int howMuch = index;
        
        if (index > this.size - index){ // check the fastest way
            index = this.size - index;
            while (--index > -1)
                entry = entry.previous;
            return entry;
        } 
        
        while (--index > -1) 
            entry = entry.next;
        
        return entry;
    }
    
    /**
     * Aux method to get the Entry (index) positions next and return that Entry.
     * THE ACTUAL HEAD DONT CHANGE 
     * @param index the number of interations to execute. 
     * @param entry a not null entry to act on. 
     * @return a not null Entry at (index) position next to 'hEntry' Entry.
     */
    protected Entry moveEntry(Entry entry, int index){
        if (entry == null)
            return null;
        
        index = index >= 0 ? index % this.size : this.size - (-index) % this.size;
        int howMuch = index;
        
        if (index > this.size - index){ // check the fastest way
            index = this.size - index;
            while (--index > -1)
                entry = entry.previous;
            return entry;
        } 
        
        while (--index > -1) 
            entry = entry.next;
        
        return entry;
    }


    /**
     * Convert the possible negative index to the positive equivalent in range. 
     */
    protected int adjustToPositiveInBoundsValue(int indexOld){
        // This holds for indexOld from -size upward. For example, with size 10, -3 becomes 7 and
        // 12 becomes 2.
        return (indexOld + this.size) % this.size;
    }
    
    /**
     * Insert the received object on the FIRST position in the list. 
     * @param o an Object.
     * @return true.
     */
    public boolean add(Object o) {
        // addBefore(head) makes the new entry the head, so the element lands at index 0, not at
        // the end.
        this.addBefore(this.head, o);
        return true;
    }

    /**
     * Insert the received object on the list at the index position.
     * @param index where the object is to be inserted.
     * @param o an Object.
     */
    public void add(int index, Object o) {
        if (index == 0)
            this.addBefore(this.head, o);
        else {
            // The head is moved temporarily to index - 1 so that addAfter can insert at index. It
            // is then restored so the other positions keep their numbering.
            Entry saveHead = this.head;
            this.moveHead(index - 1);            
            this.addAfter(this.head, o);
            this.head = saveHead;
        }
    }

    /**
     * Append the received collection of objects at the end of the list. 
     * @param c an collection of Objects
     * @return true.
     */
    public boolean addAll(Collection c) {
        boolean flag = false;
        // An empty list has no head.previous to append after. A placeholder entry is inserted
        // first and removed at the end.
        if (this.head == null) {
            flag = true;
            this.addBefore(this.head, new String( "X" ));
        }
        
        Iterator itColl = c.iterator();
        while (itColl.hasNext())
            this.addAfter(this.head.previous, itColl.next());
        
        if (flag)
            this.remove(this.head);
        
        return true;
    }
    
    /**
     * Append the received iterator of objects at the end of the list. 
     * @param itColl The iterator to be parsed by this method.
     * @return true.
     */
    public boolean addAll(Iterator itColl) {
        boolean flag = false;
        if (this.head == null) {
            flag = true;
            this.addBefore(this.head, new String( "X" ));
        }
        
        while (itColl.hasNext())
            this.addAfter(this.head.previous, itColl.next());
        
        if (flag)
            this.remove(this.head);
        
        return true;
        
    }

    /**
     * Insert the received objects on the list at the index position.
     * @param index where the objects are to be inserted.
     * @param c an Object collection.
     * @return true.
     */
    public boolean addAll(int index, Collection c) {
        boolean flag = false;
        if (head == null) {
            flag = true;
            addBefore(this.head, new String( "X" ));
        }
                
        Entry saveHead = head;
        // The head is shifted so that addAll(c), which appends before the head, places the
        // elements ahead of position index. The original head is put back afterwards; at index 0
        // the first added element becomes the head instead, so the elements come first.
        moveHead(index);    
        
        addAll(c);
 
        this.head = index == 0 ? moveEntry(saveHead, -c.size()) : saveHead;
        if (flag)
            remove(saveHead);
        return true;
    }

    /**
     * Clear the list.
     */
    public void clear() {
        this.head = null;
        this.size = 0;
        // Bumping the counter makes any open iterator fail on its next use.
        this.modificationCounter++;
    }

    /**
     * Look for one Object on the actual list.
     * @param o an Object to be searched on the list.
     * @return true if the object is on the list. 
     */
    public boolean contains(Object o) {
        return this.indexOf(o) != -1;
    }

    /**
     * Ensure that this list contains all elements in the input Collection. 
     * @param c a Collection
     * @return true if all Collection elements are on the list.
     */
    public boolean containsAll(Collection c) {
        Iterator itColl = c.iterator();
        while (itColl.hasNext()) {
            if (!this.contains(itColl.next()))
                return false;
        }
        return true;
    }
    
    /**
     * Deep (element by element) equals method.
     * @param o the object receive for this method.
     * @return the result of the comparation.
     */
    public boolean equals(Object o) {
        if (o == null || (!(o instanceof List)) )
             return false;
        if (o == this)
            return true;
        ListIterator e1 = this.listIterator();
        ListIterator e2 = ((List) o).listIterator();
        Object o1 = null, o2 = null;        
        
        // Elements are compared pairwise in order. The lists are equal only if both run out at the
        // same time.
        while (e1.hasNext() && e2.hasNext()) {
            o1 = e1.next();
            o2 = e2.next();
            if (o1 == null || !o1.equals(o2))
                return false;
        }
      
        return !(e1.hasNext() || e2.hasNext());
    }

    /**
     * Get the Object in the position index inside the list.
     * <BR><BR>It DONT change the actual head value.
     * @param index the Object position on the list. Number from 0 to size - 1, inclusive on both.
     * @return the Object inside the index position.
     */
    public Object get(int index) {
        if (head == null)
            throw new java.util.NoSuchElementException ("Empty list.");
        
        Entry saveHead = this.head;
        // get, set and listIterator(int) all move the head temporarily and restore it, so the
        // list's order is unchanged when they return.
        this.moveHead(index);   
        Object retValue = this.head.element;
        this.head = saveHead;
        return retValue;
    }
    
    /**
     * Hash code computed from the elements hashcodes.
     * @return the hashcode number.
     */
    public int hashCode() {
        int hashCode = 1;
        
        Iterator i = this.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            // This is the same 31-based formula as the java.util.List hashCode contract, so equal
            // lists from other List classes hash alike.
            hashCode = 31*hashCode + (obj==null ? 0 : obj.hashCode());
        }
        
        return hashCode;
    }

    /**
     * Look for the first position of the received Object on the actual list.
     * @param o an Object to be searched on the list.
     * @return the first element position (0 - (size-1)) or -1 if not found.
     */
    public int indexOf(Object o) {
        if (this.head == null)
            return -1;
        
        int index = -1;        
        Entry headTmp = this.head;
        // The scan starts at the head, which is index 0, and covers exactly size entries. It stops
        // after one full turn of the ring.
        while (++index < this.size) { // First iteration check the Object on the actual position!!!
            if (headTmp.element.equals(o))
                return index;            
            headTmp = headTmp.next;
        }
        return -1;
    }

    /**
     * Verify if the actual list is empty.
     * @return true if it was. false otherwise. 
     */
     public boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Get an itarator from the actual list.
     * @return the list's Iterator. 
     */
     public Iterator iterator() {
        return this.listIterator();
    }

    /**
     * Look for the last position of the received Object on the actual list.
     * @param o an Object to be searched on the list.
     * @return the last element position (0 - (size-1)) or -1 if not found.
     */
    public int lastIndexOf(Object o) {
        if (this.head == null)
            return -1;
        
        int index = -1;
        int theIndex = -1;
        Entry headTmp = this.head;
        // Unlike indexOf, this keeps scanning and overwrites theIndex, so the last match wins.
        while (++index < this.size) { // First iteration check the Object on the actual position!!!
            if (headTmp.element.equals(o))
                theIndex = index;            
            headTmp = headTmp.next;
        }
        return theIndex;
    }

    /**
     * Get a listIterator from the actual list.
     * @return the list's ListIterator. 
     */
    public ListIterator listIterator() {
        return this.new CDLListIterator();
    }

    /**
     * Get a listIterator from the actual list.
     * @param index the position in the list. 
     * @return the list's ListIterator. 
     */
    public ListIterator listIterator(int index) {
        Entry saveHead = this.head;
        int cursor = this.moveHead(index);           
        CDLListIterator retVal = this.new CDLListIterator();
        this.head = saveHead;
        // The cursor sits just before position index (index size puts it after the last element),
        // so nextIndex() is index and the iterator stops at the end instead of going round the ring.
        retVal.itIndex = (index == this.size ? index : cursor) - 1;
        return retVal;
    }
    
    /**
     * Remove and return an Object located at index.
     * @param index
     * @return the excluded object.
     */
    public Object remove(int index) {
        Entry saveHead = this.head;
        this.moveHead(index);   
        Entry removed = this.head;
        this.remove(this.head);
        Object retVal = removed.element;
        // when the old head itself was removed, keep the head chosen by remove(Entry)
        if (saveHead != removed)
            this.head = saveHead;
        return retVal;
    }

    /**
     * Remove the targetObject on the actual list.
     * @param targetObject the object to excluded.
     * @return false if no removal happened.
     */
    public boolean remove(Object targetObject) {
        if (this.head == null)
            return false;
        
        Entry headIt = this.head;  
        int i = -1;  
        while (++i < this.size) {
            if (headIt.element.equals(targetObject)) {
                this.remove(headIt);
                return true;
            }
            headIt = headIt.next;
        }
        return false;        
    }

    /**
     * Remove the objects from the received collection located in the actual list.
     * @param c a Collection containing the elements to be removed.
     * @return true if at least one was removed.
     */
    public boolean removeAll(Collection c) {
        boolean removed = false;
        Iterator itColl = c.iterator();
        while (itColl.hasNext()) {
            if(remove(itColl.next()))
               removed = true;
        }
        return removed;
    }

    /**
     * Retain the objects from the received collection in the actual list. Exclude the others. 
     */
    public boolean retainAll(Collection c) {
        throw new UnsupportedOperationException("retainAll");
    }

    /**
     * Swap the object located at the index position for the received Object. 
     * @param index location of the object to be swaped.
     * @param element the new Object to be put on the List.
     * @return the Object already on the List. 
     */
    public Object set(int index, Object element) {
        // Setting into an empty list adds the element and returns null, since no previous value
        // exists.
        if (head == null){
            this.add(element);
            return null;
        }
        
        Entry saveHead = this.head;
        this.moveHead(index);            
        Object retVal = this.head.element;
        this.head.element = element;
        this.head = saveHead;
        return retVal;
    }

    /**
     * Get the actual list size. 
     * @return the size.
     */
    public int size() {
        return this.size;
    }

    /**
     * Produce a sublist containing the elements inside the desired range. 
     * <BR><BR>No updated at date.   
     */
    public List subList(int fromIndex, int toIndex) {
        List retVal = new AbstractCDLList();
        Entry saveHead = this.head;  
       
        fromIndex = this.moveHead(fromIndex); //assure that the head now is inside the range  
        // the iterator starts at fromIndex; the head is put back so the list keeps its order.
        ListIterator itList = this.listIterator();
        this.head = saveHead;
        // toIndex is folded into 0..size-1 (size itself stays: the end of the list), and the
        // count of elements to copy is the distance between the two indices.
        if (toIndex != this.size)
            toIndex = this.adjustToPositiveInBoundsValue(toIndex);
        toIndex = toIndex < fromIndex ? fromIndex - toIndex : toIndex - fromIndex;
                
        int i = -1;
        while (++i < toIndex) 
            retVal.add(i, itList.next());
       
        return retVal;        
    }

    /**
     * Dump the actual list values into an array object.
     * @return an array containing the list Object's elements.
     */
    public Object[] toArray(){
        Object[] result = new Object[this.size];
        int i = -1; 
        ListIterator itList = this.listIterator();
        while (++i < this.size) 
            result[i] = itList.next(); 

        return result;
    }

    /**
     * Dump the actual list values into the received array object.
     * <BR>It COULD be paranoic, checking not null all elements (of the received object AND the actual one) 
     * because the size could possible dont be changed on interactive method. 
     * @param a the received array, to dump the list values. 
     * @return the received array updated.
     */
    public Object[] toArray(Object[] a) {
        if (a.length < this.size)
            a = (Object[])java.lang.reflect.Array.
                newInstance(a.getClass().getComponentType(), this.size);

        int i = -1; 
        ListIterator itList = this.listIterator();
        while (++i < this.size) 
            a[i] = itList.next();

        // As in the List.toArray contract, a larger array gets a null marker just after the last
        // element.
        if (a.length > size)
            a[size] = null;
 
        return a;
    }


    /**
     * It produce a more than simple list iterator for the actual list object.
     */
    public class CDLListIterator implements ListIterator {
        /**
         * The iterator's cursor sits one step behind the next element. next() advances onto it,
         * and previous() returns the entry under the cursor and then steps back.
         */
        protected transient Entry head2;
        protected transient int itIndex;
        protected Entry lastReturned;
        protected long localModificationCounter;

        /**
         * The simplest constructor.
         */
        public CDLListIterator() {
            // head points to a dummy Entry object.
            if(AbstractCDLList.this.head == null){
                this.head2 = AbstractCDLList.this.new Entry(null, null, null);
                this.head2.next = this.head2;
                this.head2.previous = this.head2;
                this.head2.element = null;
            } else
                this.head2 = AbstractCDLList.this.head.previous;
            
            this.lastReturned = null;
            // itIndex is the index of the element the cursor sits on, with -1 meaning before the
            // first element.
            this.itIndex = -1;
            this.localModificationCounter = AbstractCDLList.this.modificationCounter;
        }

        /**
         * Insert the received object at the cursor: after the entry previous() would return and
         * before the one next() would return, so a following next() is unaffected.
         * THE ACTUAL HEAD KEEPS THE SAME, unless the cursor is before the first element.
         */
        public void add(Object o) {
            if (this.wasModified())
                throw new ConcurrentModificationException();

            // On an empty list head2 is only the dummy, so the new entry starts the ring instead.
            this.head2 = AbstractCDLList.this.addAfter(AbstractCDLList.this.head == null ? null : this.head2, o);
            if (this.itIndex == -1)
                AbstractCDLList.this.head = this.head2;
            this.itIndex++;
            // The iterator's own insertion raised the list counter. Matching it here keeps this
            // iterator from reporting a concurrent change.
            this.localModificationCounter++;
        }


        public boolean hasNext() {
            // The end is detected by counting against size rather than by links, since the ring
            // has no null end.
            return this.itIndex != AbstractCDLList.this.size - 1;
        }

        public boolean hasPrevious() {
            return this.itIndex != -1;
        }

        public Object next() {
            if (this.wasModified())
                throw new ConcurrentModificationException();
            
            if (!this.hasNext())
                throw new java.util.NoSuchElementException ("No next element.");
            
            this.head2 = this.head2.next;
            this.itIndex++;
            this.lastReturned = this.head2;
            return this.lastReturned.element;
        }

        public int nextIndex() {
            return this.itIndex + 1;
        }

        public Object previous() {
            if (this.wasModified())
                throw new ConcurrentModificationException();
            
            if (!this.hasPrevious())
                throw new java.util.NoSuchElementException ("No previous element.");
            
            this.itIndex--;
            this.lastReturned = this.head2;
            this.head2 = this.head2.previous;
            return this.lastReturned.element;
        }

        public int previousIndex() {
            return this.itIndex;
        }

        /**
         * Remove the last returned element by next()/previous() methods.
         */ 
        public void remove() {
            if (this.wasModified())
                throw new ConcurrentModificationException();
            
            AbstractCDLList.this.remove(this.lastReturned);
            // After next() the removed entry was the one under the cursor, so the cursor steps back
            // to the entry before it; after previous() it lay past the cursor, which stays put.
            if (this.lastReturned == this.head2 && this.itIndex >= 0) {
                this.head2 = this.head2.previous;
                this.itIndex--; 
            }
            // The iterator's own removal changed the list counter. Matching it here keeps the
            // iterator usable.
            this.localModificationCounter++;   
        }

        /**
         * Swap the last returned element by next()/previous() methods for the received element.
         */
        public void set(Object element) {
            if (this.wasModified())
                throw new ConcurrentModificationException();
            
            // set needs a prior next() or previous(). Before either has been called, it throws
            // instead of writing.
            if (this.lastReturned != null)
                this.lastReturned.element = element;
            else
                throw new java.util.NoSuchElementException ("No next/previous element returned.");
        }
        
        protected boolean wasModified(){
            return (this.localModificationCounter != AbstractCDLList.this.modificationCounter);
        }
    }

    
    /**
     * Clone implementation in the parent. It's possible to override in the children.
     */
    public Object clone() {
        // The copy is built through the collection constructor, which appends every element in
        // order into a fresh ring.
        return new AbstractCDLList(this);
    }


    /**
     * A non-parametrized simples class representing the Entry of the this list people. 
     */
    public class Entry {
        public Object element;
        public Entry next;
        public Entry previous;

        /**
         * A non-parametrized construtor
         * @param element an Object.
         * @param next an Entry representing the next people on the ring.
         * @param previous an Entry representing the previous people on the ring.
         */
        Entry (Object element, Entry next, Entry previous) {
            this.element = element;
            this.next = next;
            this.previous = previous;
        }
    }

    /**
     * The head and the links are transient, so the ring is written and rebuilt by the two methods
     * below rather than by default serialization.
     */
    private static final long serialVersionUID = 876323262645176355L;
    
    private synchronized void writeObject(java.io.ObjectOutputStream s) 
        throws java.io.IOException {
        // Write out any hidden serialization magic
        s.defaultWriteObject();

        // Write out array length
        s.writeInt(this.size);

        // Write out all elements in the proper order, starting at the head.
        Entry e = this.head;
        for (int i = 0; i < this.size; i++) {
            s.writeObject(e.element);
            e = e.next;
        }
    }

    /**
     * Reconstitute this list from a stream (that is, deserialize it).
     */
    private synchronized void readObject(java.io.ObjectInputStream s)
        throws java.io.IOException, ClassNotFoundException {
        // Read in size, and any hidden serialization magic
        s.defaultReadObject();

        // Read in size
        int size = s.readInt();

        // head is transient and arrives as null, so the ring has to be rebuilt here from the
        // element stream; size counts again from 0 as the elements are appended.
        this.head = null;
        this.size = 0;

        // Read in all elements in the proper order.
        for (int i = 0; i < size; i++)
            this.add(i, s.readObject());
    }


    /**
     * Warning!!! caotic!!!
     * This method split 'this' in two other lists (params).
     * If the parameter list have some elements it elements will be freed.
     * <br>'This' list will NOT been modified.
     * 
     * @param fromIndex where to start fill the other list (this include this element), closed inverval (starts from 0).
     * @param toIndex where to stop fill the other list (this will not include this element), open inverval (up to size - 1).
     * @param oneSide one List (CAN NOT BE THIS).
     * @param otherSide other List (CAN NOT BE THIS).
     */
    public void splitPlus(int fromIndex, int toIndex, AbstractCDLList oneSide, AbstractCDLList otherSide){
        // Both target lists are emptied first, so earlier contents never mix with the split
        // result.
        oneSide.clear();
        otherSide.clear();
        ListIterator itList = this.listIterator();
        int i = -1;
        // Elements before fromIndex go to otherSide. Those from fromIndex up to toIndex go to
        // oneSide, and the rest go to otherSide again.
        while (++i < fromIndex) 
            otherSide.add(itList.next());

        // The failed ++i test left i at fromIndex, so i is decremented and the next loop's ++i
        // resumes counting from the same position.
        i--;
        
        while (++i < toIndex) 
            oneSide.add(itList.next());
        
        i--;
        
        while (++i < size) 
            otherSide.add(itList.next());        
    }    
}
