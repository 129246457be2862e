package br.com.r4j.commons.util;

/**
 * Descrição de ByteArrayHolder.
 */
public class ByteArrayHolder {
  /**
   * Public fields with no copying: the holder views array[offset, offset+size).
   */
  public byte[] array;
  public int offset;
  public int size;
  /**
   * Set by the caller, never computed from the bytes; hashCode() returns it as it is.
   */
  public int hashCode;

  /**
   * ByteArrayHolder
   */
  public ByteArrayHolder() {
  } //ByteArrayHolder

  /**
   * ByteArrayHolder
   * @param anArray byte[]
   * @param anOffset int
   * @param anSize int
   */
  public ByteArrayHolder(byte[] anArray, int anOffset, int anSize) {
    array = anArray;
    offset = anOffset;
    size = anSize;
  } //ByteArrayHolder

  /**
   * hashCode
   * @return int
   */
  public int hashCode() {
    return this.hashCode;
  } //hashCode

  /**
   * equals
   * @param o Object
   * @return boolean
   */
  public boolean equals(Object o) {
    // Any other object is not equal; a holder is compared by the ByteArrayHolder overload.
    return o instanceof ByteArrayHolder && equals((ByteArrayHolder) o);
  } //equals

  /**
   * equals
   * @param o ByteArrayHolder
   * @return boolean
   */
  public boolean equals(ByteArrayHolder o) {
    // Compares the stored hash first, then this.size bytes of each array from each holder's
    // offset.
    return o.hashCode == this.hashCode &&
        Arrays.equals(o.array, o.offset, this.array, this.offset, this.size);
  } //equals

  /**
   * toString.
   * @return String
   */
  public String toString() {
    if (array != null) {
      // Decodes with the platform default charset.
      return new String(array, offset, size);
    } else {
      return "vazio!";
    } //if
  } //toString
  
} //end of class ByteArrayHolder
