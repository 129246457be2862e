package br.com.r4j.commons.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/*
OBS.:
- Modo de funcionamento para esta classe: São criados tantos vetores internos à esta classe, conforme a 
necessidade para construir todo o pacote de dados, sem ter a dor de cabeça de realocar os pacotes de dados e copiar
os dados para dentro deste grande pacote.

Para uma melhor performance, podem ser pré-registrados através da classe "ByteArrayPool" os 
tamanhos dos vetores em uso. Do contrário, os byte[] que não estiverem no pool são alocados novamente.
*/

/**
 * Descrição de ByteArray, classe auto-gerenciadora de escrita de byte[] em blocos. 
 */
public class ByteArray {
  /**
   * Minimum size of each new chunk; the constructor raises it to at least 8 so that a fresh chunk
   * always holds a whole writeLong or writeDouble.
   */
  private int increment = 100;
  /**
   * Number of chunk slots per block; when every slot of a block is used, the block is moved into
   * listArrayArrayBuffer and a new one is started.
   */
  private int arrayArrayIncrement = 5000;
  /**
   * Chunk currently being written; writes go to arrayBuffer[offset], and size counts only the
   * bytes written to it since its recorded start.
   */
  private byte[] arrayBuffer = null;
  private int offset = 0;
  private int size = 0;
  /**
   * Index of the slot in arrayArrayBuffer that the current chunk will take when it is closed.
   */
  private int countArray = 0;
  private byte[][] arrayArrayBuffer = null;
  /**
   * Pairs per slot: [2*i] is the start offset and [2*i+1] is the byte count of chunk i. With 20
   * slots this holds 40 ints.
   */
  private int[] arrayOffsetSize = null;
  /**
   * Holds either closed blocks (byte[][]) or appended ByteArray objects, in output order. Copying
   * checks the class of each entry to tell which it is.
   */
  private ArrayList listArrayArrayBuffer = null;
  //O array inteiro em offset/size, que aponta para verdadeira posição de dado, em listArrayArrayBuffer.
  private ArrayList listArrayOffsetSize = null;
  //Sequencia de índices de vetores, que apontam para o array inteiro em listArrayOffsetSize, que apontarao
  //para seus respectivos offsets/size.
  private ArrayList listOffsetSize = null;
  //Lista de array de bytes alocados para este objeto, devolvidos ao ByteArrayPool em dispose().
  private ArrayList listArrayByteCreated = null;
  //Array dos objetos ByteArray inteiros, que também apontam para dentro de listArrayArrayBuffer.
  private ArrayList listByteArrays = null;
  
  //Total de bytes já contabilizados em blocos fechados...
  private int totalBytesWritten = 0;
  
  //Categoria de LOG4J...
  private static Logger clsCat = Logger.getLogger(ByteArray.class.getName());
  
  /**
  * ByteArray
  */
  public ByteArray() {
    this(100); 
  } //end of ByteArray
  
  /**
  * ByteArray
  * @param inc int
  */
  public ByteArray(int inc) {
    this(inc, 20); 
  } //ByteArray(int)

  /**
  * ByteArray
  * @param inc int
  * @param inc2 int
  */
  public ByteArray(int inc, int inc2) {
    // Kept at 2 or more so that a block always has room for an appended array and the chunk
    // that follows it.
    if (inc2 < 2) {
      arrayArrayIncrement = 2;
    } else {
      arrayArrayIncrement = inc2;
    } //if
    // Floor of 8 so that a single primitive write never needs more than one new chunk.
    if (inc < 8) {
      increment = 8;
    } else {
      increment = inc;
    } //if
    //Cria o primeiro array...
    offset = 0;
    size = 0;
    arrayBuffer = new byte[increment];
    countArray = 0;
    //Cria o array de arrays...
    arrayArrayBuffer = new byte[arrayArrayIncrement][];
    arrayOffsetSize = new int[arrayArrayIncrement << 1];
    listArrayArrayBuffer = new ArrayList();
    listArrayOffsetSize = new ArrayList();
    listOffsetSize = new ArrayList();
    // Start slot of the first block. Every range in this list is a start/end pair, and closing a
    // block adds the end and then the next block's start.
    listOffsetSize.add(IntegerUtil.ZERO);
    listArrayByteCreated = new ArrayList();
    listByteArrays = new ArrayList();
    //Coloca o offset neste array...
    arrayOffsetSize[0] = 0;
  } //end of ByteArray
  
  /**
  * ByteArray
  * @param value byte[]
  * @param offsetValue int
  */
  public ByteArray(byte[] value, int offsetValue) {
    // Writing continues inside the caller's array from offsetValue, and that same array is
    // recorded as the first chunk's start.
    increment = 100;
    offset = offsetValue;
    arrayBuffer = value;
    size = 0;
    countArray = 0;
    arrayArrayBuffer = new byte[arrayArrayIncrement][];
    arrayOffsetSize = new int[arrayArrayIncrement << 1];
    listArrayArrayBuffer = new ArrayList();
    listArrayOffsetSize = new ArrayList();
    listOffsetSize = new ArrayList();
    listOffsetSize.add(IntegerUtil.ZERO);
    listArrayByteCreated = new ArrayList();
    listByteArrays = new ArrayList();
    arrayOffsetSize[0] = offsetValue;
  } //end of ByteArray
  
  /**
  * allocate
  */
  private void allocate() {
    // Closes the current chunk. Its byte count is recorded before the slot index moves, and
    // totalBytesWritten takes the bytes that size will stop counting.
    totalBytesWritten += size;
    arrayArrayBuffer[countArray] = arrayBuffer;
    arrayOffsetSize[(countArray << 1) + 1] = size;
    //Readequa o offset do último buffer para o array de pontas, também...
    if (++countArray >= arrayArrayBuffer.length) {
      //Coloca o array de arrays no buffer de arrays de arrays
      listArrayArrayBuffer.add(arrayArrayBuffer);
      listArrayOffsetSize.add(arrayOffsetSize);
      listOffsetSize.add(new Integer(countArray));
      listOffsetSize.add(IntegerUtil.ZERO);
      countArray = 0;
      //Reinicializa os array´s de arrays e offsets para inclusão de mais dados
      arrayArrayBuffer = new byte[arrayArrayIncrement][];
      arrayOffsetSize = new int[arrayArrayIncrement << 1];
    } //if
    // The new chunk starts at position 0 of a fresh buffer.
    arrayOffsetSize[countArray << 1] = 0;
    //Cria o array final...
    try {
      arrayBuffer = ByteArrayPool.getArray(increment);
    } catch (OutOfPoolBoundsException exp) {
      arrayBuffer = new byte[increment];
    } //try
    //Coloca o array no array de arrays a serem liberados...
    listArrayByteCreated.add(arrayBuffer);
    offset = 0;
    size = 0;
  } //end of allocate
  
  /**
  * Grava um byte na posicao corrente do buffer, e a incrementa.
  * @param value int
  */
  public void writeByte(int value) {
    // A single byte needs one free position; otherwise the current chunk is closed and a new one
    // is obtained.
    if (arrayBuffer.length - offset < 1) {
      allocate();
    } //if
    size++;
    arrayBuffer[offset++] = (byte) value;
  } //writeByte
  
  /**
  * Writes the passed-in Short to the buffer (writes high byte first)
  * @param value int
  */
  public void writeShort(int value) {
    if (arrayBuffer.length - offset < 2) {
      allocate();
    } //if
    //Aloca espaço no arrayBuffer atual...
    size += 2;
    // Big-endian order: the high byte goes first. For example, 0x1234 is written as 0x12, 0x34.
    arrayBuffer[offset++] = (byte) (value >>> 8);
    arrayBuffer[offset++] = (byte) value;
    } //writeShort
  
  /**
  * Writes the passed-in Int to the buffer (writes high byte first)
  * @param value int
  */
  public void writeInt(int value) {
    if (arrayBuffer.length - offset < 4) {
      allocate();
    } //if
    //Aloca espaço no arrayBuffer atual...
    size += 4;
    arrayBuffer[offset++] = (byte) (value >>> 24);
    arrayBuffer[offset++] = (byte) (value >>> 16);
    arrayBuffer[offset++] = (byte) (value >>> 8);
    arrayBuffer[offset++] = (byte) value;
  } //writeInt
  
  /**
  * Writes the passed-in Long to the buffer (writes high byte first)
  * @param value long
  */
  public void writeLong(long value) {
    if (arrayBuffer.length - offset < 8) {
      allocate();
    } //if
    //Aloca espaço no arrayBuffer atual...
    size += 8;
    arrayBuffer[offset++] = (byte) (value >>> 56);
    arrayBuffer[offset++] = (byte) (value >>> 48);
    arrayBuffer[offset++] = (byte) (value >>> 40);
    arrayBuffer[offset++] = (byte) (value >>> 32);
    arrayBuffer[offset++] = (byte) (value >>> 24);
    arrayBuffer[offset++] = (byte) (value >>> 16);
    arrayBuffer[offset++] = (byte) (value >>> 8);
    arrayBuffer[offset++] = (byte) value;
  } //writeLong

  /**
  * Writes the passed-in Float to the buffer (writes high byte first)
  * @param valueF float
  */
  public void writeFloat(float valueF) {
    if (arrayBuffer.length - offset < 4) {
      allocate();
    } //if
    //Aloca espaço no arrayBuffer atual...
    size += 4;
    // Float bit pattern, written big-endian like writeInt. For example, 1.0f is written as 3F 80
    // 00 00.
    int value = Float.floatToIntBits(valueF);
    arrayBuffer[offset++] = (byte) (value >>> 24);
    arrayBuffer[offset++] = (byte) (value >>> 16);
    arrayBuffer[offset++] = (byte) (value >>> 8);
    arrayBuffer[offset++] = (byte) value;
  } //writeFloat

  /**
  * Writes the passed-in Double to the buffer (writes high byte first)
  * @param valueD double
  */
  public void writeDouble(double valueD) {
    if (arrayBuffer.length - offset < 8) {
      allocate();
    } //if
   //Aloca espaço no arrayBuffer atual...
    size += 8;
    // Double bit pattern, written big-endian like writeLong.
    long value = Double.doubleToLongBits(valueD);
    arrayBuffer[offset++] = (byte) (value >>> 56);
    arrayBuffer[offset++] = (byte) (value >>> 48);
    arrayBuffer[offset++] = (byte) (value >>> 40);
    arrayBuffer[offset++] = (byte) (value >>> 32);
    arrayBuffer[offset++] = (byte) (value >>> 24);
    arrayBuffer[offset++] = (byte) (value >>> 16);
    arrayBuffer[offset++] = (byte) (value >>> 8);
    arrayBuffer[offset++] = (byte) value;
  } //writeDouble
  
  /**
  * @param value byte[]
  */
  public void writeByteArray(byte[] value) {
    // An array larger than every chunk raises the chunk size for good, so the new chunk fits it
    // whole and the bytes are never split across chunks.
    if (arrayBuffer.length - offset < value.length) {
      if (increment < value.length) {
        increment = value.length;
      } //if
      allocate();
    } //if
    //Copia os bytes...
    size += value.length;
    int i = -1;
    while (++i < value.length) {
      arrayBuffer[offset++] = value[i];
    } //while
  } //writeByteArray
  
  /**
  * @param value byte[]
  * @param offsetValue int
  * @param sizeValue int
  */
  public void writeByteArray(byte[] value, int offsetValue, int sizeValue) {
    // Same growth rule as the full-array variant, but sized by sizeValue; only value[offsetValue,
    // offsetValue+sizeValue) is copied.
    if (arrayBuffer.length - offset < sizeValue) {
      if (increment < sizeValue) {
        increment = sizeValue;
      } //if
      allocate();
    } //if
    //Copia os bytes...
    size += sizeValue;
    int absoluteSize = offsetValue + sizeValue;
    while (offsetValue < absoluteSize) {
      arrayBuffer[offset++] = value[offsetValue++];
    } //while
  } //writeByteArray

  /**
  * Converte o array para o complexo de bytes (assumindo que a origem é ASCII), definido na JVM,
  * e grava no ByteArray.
  * @param value byte[]
  * @param offsetValue int
  * @param sizeValue int
  */
  public void writeByteArrayConvertingToJVMFormat(byte[] value, int offsetValue, int sizeValue) {
    //tamanho necessário para guardar o byte... Considera somente ASCII...
    int jvmLength = Arrays.getJVMFormatLength(value, offsetValue, sizeValue);
    // Room is checked against the converted length that Arrays.getJVMFormatLength returns for this
    // input, the two header bytes included.
    if (arrayBuffer.length - offset < jvmLength) {
      if (increment < jvmLength) {
        //mesmo assim maior ou igual...
        increment = jvmLength;
      } //if
      allocate();
    } //if
    size += jvmLength;
    // Two-byte big-endian length prefix (the converted bytes, without the prefix itself, as
    // DataOutputStream.writeUTF writes it), followed by the converted bytes.
    arrayBuffer[offset++] = (byte) ((jvmLength - 2) >>> 8);
    arrayBuffer[offset++] = (byte) (jvmLength - 2);
    
    //Converte os bytes...
    int stopIndexASCII = offsetValue + sizeValue;
    int c = 0;
    while (offsetValue < stopIndexASCII) {
      // Taken unsigned, so bytes 0x80..0xFF are the characters U+0080..U+00FF.
      c = value[offsetValue++] & 0xFF;
      // Bytes 0x01..0x7F are copied as they are. Other byte values go to the multi-byte branches.
      if ((c >= 0x01) && (c <= 0x7F)) {
        // 0xxxxxxx
        arrayBuffer[offset++] = (byte) c;
      } else if (c > 0x07FF) {
        // 1110xxxx 10xxxxxx 10xxxxxx
        arrayBuffer[offset++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
        arrayBuffer[offset++] = (byte) (0x80 | ((c >> 6) & 0x3F));
        arrayBuffer[offset++] = (byte) (0x80 | ((c >> 0) & 0x3F));
      } else {
        // 110xxxxx 10xxxxxx
        arrayBuffer[offset++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
        arrayBuffer[offset++] = (byte) (0x80 | ((c >> 0) & 0x3F));
      } // if
    } //while
  } //writeByteArrayConvertingToJVMFormat
  
  /**
  * Anexa um byte array a partir da posição 0 até o size do byte[].
  * @param value byte[]
  */
  public void append(byte[] value) {
    // The whole array is referenced from position 0, without a copy.
    append(value, 0, value.length);
  } //append

  /**
  * Anexa ByteArrayHolder.
  * @param value ByteArrayHolder
  */
  public void append(ByteArrayHolder value) {
    // Uses the holder's array, offset and size fields directly.
    append(value.array, value.offset, value.size);
  } //append

  /**
  * Anexa um byte array, em posição determinada, do tamanho especificado...
  * @param value byte[]
  * @param offsetValue int
  * @param sizeValue int
  */
  public void append(byte[] value, int offsetValue, int sizeValue) {
    //Readequa o offset do último buffer para o array de pontas...
    totalBytesWritten += size;
    // Closes the current chunk so that the bytes written so far come before the appended array.
    arrayArrayBuffer[countArray] = arrayBuffer;
    arrayOffsetSize[(countArray << 1) + 1] = size;
    // The threshold is length - 1 because this call takes two slots: one for the referenced array
    // and one for the chunk that follows it.
    if (++countArray >= arrayArrayBuffer.length - 1) {
      //Coloca o array de arrays no buffer de arrays de arrays de offsets...
      listArrayArrayBuffer.add(arrayArrayBuffer);
      listArrayOffsetSize.add(arrayOffsetSize);
      listOffsetSize.add(new Integer(countArray));
      listOffsetSize.add(IntegerUtil.ZERO);
      countArray = 0;
      //Reinicializa os array´s de arrays e offsets para inclusão de mais dados
      arrayArrayBuffer = new byte[arrayArrayIncrement][];
      arrayOffsetSize = new int[arrayArrayIncrement << 1];
    } //if
    totalBytesWritten += sizeValue;
    // Only the reference is stored, so later changes to the caller's array show up in the output.
    arrayArrayBuffer[countArray] = value;
    arrayOffsetSize[(countArray << 1) + 1] = sizeValue;
    arrayOffsetSize[countArray << 1] = offsetValue;
    
    //Reaproveita o restante do buffer atual, ou obtém um novo...
    if (arrayBuffer.length > size + offset) {
      offset = size + offset;
    } else {
      //Cria o array final...
      try {
        arrayBuffer = ByteArrayPool.getArray(increment);
      } catch (OutOfPoolBoundsException exp) {
        arrayBuffer = new byte[increment];
      } //try
      listArrayByteCreated.add(arrayBuffer);
      offset = 0;
    } //if
    // Moves to the slot after the appended array and records where the continuation chunk starts.
    arrayOffsetSize[++countArray << 1] = offset;
    size = 0;
  } //append

  /**
  * Anexa um outro ByteArray...
  * @param aByteArray ByteArray
  */
  public void append(ByteArray aByteArray) {
    //Readequa o offset do último buffer para o array de pontas...
    totalBytesWritten += size;
    // Closes the current chunk before the other ByteArray, so its bytes come out in front of it.
    arrayArrayBuffer[countArray] = arrayBuffer;
    arrayOffsetSize[(countArray << 1) + 1] = size;
    //Coloca o buffer de arrays atual no buffer de arrays de arrays a controlar no buffer seguinte!!!
    listArrayArrayBuffer.add(arrayArrayBuffer);
    listArrayOffsetSize.add(arrayOffsetSize);
    // The end of the pushed block. The start of the next entry then comes either from 0 (new
    // block) or from this same index (the block is reused).
    listOffsetSize.add(new Integer(++countArray));
    if (countArray >= arrayArrayBuffer.length) {
      //Coloca o array de arrays no buffer de arrays de arrays
      listOffsetSize.add(IntegerUtil.ZERO);
      countArray = 0;
      //Reinicializa os array´s de arrays e offsets para inclusão de mais dados
      arrayArrayBuffer = new byte[arrayArrayIncrement][];
      arrayOffsetSize = new int[arrayArrayIncrement << 1];
    } else {
      // The same block object is pushed again later, starting at this slot, so both entries share
      // one array.
      listOffsetSize.add(new Integer(countArray));
    } //if
    //Coloca o ByteArray anexado, com todo o seu conjunto, dentro deste ByteArray...
    listArrayArrayBuffer.add(aByteArray);
    // Kept separately so that getSize() can add up its current size.
    listByteArrays.add(aByteArray);
    
    //Reaproveita o restante do buffer atual, ou obtém um novo...
    if (arrayBuffer.length > size + offset) {
      offset = size + offset;
    } else {
      //Cria o array final...
      try {
        arrayBuffer = ByteArrayPool.getArray(increment);
      } catch (OutOfPoolBoundsException exp) {
        arrayBuffer = new byte[increment];
      } //try
      listArrayByteCreated.add(arrayBuffer);
      offset = 0;
    } //if
    // Slot countArray is the continuation chunk; its start is recorded here.
    arrayOffsetSize[countArray << 1] = offset;
    size = 0;
  } //append

  /**
  * Anexa no inicio um outro ByteArray...!!!
  * @param aByteArray ByteArray
  */
  public void appendToBeginning(ByteArray aByteArray) {
    // Inserted before every existing entry; copying only dispatches on the class of the entry, so
    // no offset pair is needed.
    listArrayArrayBuffer.add(0, aByteArray);
    listByteArrays.add(0, aByteArray);
  } //appendToBeginning

  /**
  * Anexa no inicio um outro byte[]...!!!
  * @param aByteArray byte[]
  */
  public void appendToBeginning(byte[] aByteArray) {
    // The array is wrapped as a one-slot block covering all of it, with the range [0, 1).
    byte[][] arrayArrayByteTmp = new byte[1][];
    int[] arrayOffsetSizeTmp = new int[2];
    arrayArrayByteTmp[0] = aByteArray;
    arrayOffsetSizeTmp[0] = 0;
    arrayOffsetSizeTmp[1] = aByteArray.length;
    listArrayArrayBuffer.add(0, arrayArrayByteTmp);
    listArrayOffsetSize.add(0, arrayOffsetSizeTmp);
    listOffsetSize.add(0, IntegerUtil.ZERO);
    listOffsetSize.add(1, IntegerUtil.ONE);
    totalBytesWritten += aByteArray.length;
  } //appendToBeginning

  /**
  * getSize
  * @return int
  */
  public int getSize() {
    // Bytes in closed chunks, plus the open chunk, plus whatever each appended ByteArray holds at
    // this moment.
    int sizeTmp = totalBytesWritten + size;
    Iterator it = listByteArrays.iterator();
    while (it.hasNext()) {
      sizeTmp += ((ByteArray) it.next()).getSize();
    } //while
    return sizeTmp;
  } //getSize
  
  /**
  * Descrição de toArray.
  * @return byte[]
  */
  public byte[] toArray() {
    // The result is sized by getSize() before arrayCopy closes the open chunk, so it holds exactly
    // the bytes copied.
    byte[] arrayTmpRetVal = new byte[this.getSize()];
    arrayCopy(arrayTmpRetVal, 0);
    return arrayTmpRetVal;
  } //toArray
    
  /**
  * @param dst byte[]
  * @return int
  * @param offset int
  */
  public int arrayCopy(byte[] dst, int offset) {
    //Readequa o offset do último buffer para o array de pontas...
    totalBytesWritten += size;
    // Closes the open chunk so that its bytes are included in the copy below.
    arrayArrayBuffer[countArray] = arrayBuffer;
    arrayOffsetSize[(countArray << 1) + 1] = size;
    //Coloca o buffer de arrays atual no buffer de arrays de arrays a controlar no buffer seguinte!!!
    listArrayArrayBuffer.add(arrayArrayBuffer);
    listArrayOffsetSize.add(arrayOffsetSize);
    // The open block is pushed with its end; the following entry then gives the start of the next
    // entry, as in append(ByteArray).
    listOffsetSize.add(new Integer(++countArray));
    if (countArray >= arrayArrayBuffer.length) {
      //Coloca o array de arrays no buffer de arrays de arrays
      listOffsetSize.add(IntegerUtil.ZERO);
      countArray = 0;
      //Reinicializa os array´s de arrays e offsets para inclusão de mais dados
      arrayArrayBuffer = new byte[arrayArrayIncrement][];
      arrayOffsetSize = new int[arrayArrayIncrement << 1];
    } else {
      listOffsetSize.add(new Integer(countArray));
    } //if
    //Faz a copia dos dados para o byte[] de destino...
    Iterator it = listArrayArrayBuffer.iterator();
    Iterator itArrayOffsetSize = listArrayOffsetSize.iterator();
    Iterator itOffsetSize = listOffsetSize.iterator();
    Object o = null;
    byte[][] arrayArrayByteTmp = null;
    int[] arrayOffsetSizeTmp = null;
    byte[] arrayByteTmp = null;
    int i = 0;
    int j = 0;
    // Inside this loop, "offset" is the parameter, meaning the position in dst; the field is
    // reached as this.offset.
    while (it.hasNext()) {
      o = it.next();
      if (o.getClass() == ByteArray.class) {
        // A nested ByteArray copies itself and returns the next free position in dst.
        offset = ((ByteArray) o).arrayCopy(dst, offset);
      } else {
        arrayArrayByteTmp = (byte[][]) o;
        arrayOffsetSizeTmp = (int[]) itArrayOffsetSize.next();
        // Reads the start/end pair for this block. For a start of 2 and an end of 5, slots 2, 3
        // and 4 are copied.
        i = ((Integer) itOffsetSize.next()).intValue() - 1;
        int maxArrayArrayIndex = ((Integer) itOffsetSize.next()).intValue();
        while (++i < maxArrayArrayIndex) {
          arrayByteTmp = arrayArrayByteTmp[i];
          // Each slot is copied from its own recorded start, for as many bytes as its recorded
          // count.
          j = arrayOffsetSizeTmp[i << 1];
          int maxBuffIndex = j + arrayOffsetSizeTmp[(i << 1) + 1];
          while (j < maxBuffIndex) {
            dst[offset++] = arrayByteTmp[j++];
          } //while
        } //while
      } //if
    } //while
    
    //Reaproveita o restante do buffer atual, ou obtém um novo...
    if (arrayBuffer.length > size + this.offset) {
      this.offset = size + this.offset;
    } else {
      //Cria o array final...
      try {
        arrayBuffer = ByteArrayPool.getArray(increment);
        listArrayByteCreated.add(arrayBuffer);
      } catch (OutOfPoolBoundsException exp) {
        arrayBuffer = new byte[increment];
        listArrayByteCreated.add(arrayBuffer);
      } //try
      this.offset = 0;
    } //if
    arrayOffsetSize[countArray << 1] = this.offset;
    size = 0;
    // Returns the position in dst just after the last byte copied.
    return offset;
  } //end of arrayCopy
    
  /**
  * @param out OutputStream
  * @exception IOException
  */
  public void streamCopy(OutputStream out) throws IOException {
    //Readequa o offset do último buffer para o array de pontas...
    totalBytesWritten += size;
    // Closes the open chunk, using the same layout steps as arrayCopy.
    arrayArrayBuffer[countArray] = arrayBuffer;
    arrayOffsetSize[(countArray << 1) + 1] = size;
    //Coloca o buffer de arrays atual no buffer de arrays de arrays a controlar no buffer seguinte!!!
    listArrayArrayBuffer.add(arrayArrayBuffer);
    listArrayOffsetSize.add(arrayOffsetSize);
    listOffsetSize.add(new Integer(++countArray));
    if (countArray >= arrayArrayBuffer.length) {
      //Coloca o array de arrays no buffer de arrays de arrays
      listOffsetSize.add(IntegerUtil.ZERO);
      countArray = 0;
      //Reinicializa os array´s de arrays e offsets para inclusão de mais dados
      arrayArrayBuffer = new byte[arrayArrayIncrement][];
      arrayOffsetSize = new int[arrayArrayIncrement << 1];
    } else {
      listOffsetSize.add(new Integer(countArray));
    } //if
    //Escreve os dados no stream de saída...
    Iterator it = listArrayArrayBuffer.iterator();
    Iterator itArrayOffsetSize = listArrayOffsetSize.iterator();
    Iterator itOffsetSize = listOffsetSize.iterator();
    Object o = null;
    byte[][] arrayArrayByteTmp = null;
    int[] arrayOffsetSizeTmp = null;
    byte[] arrayByteTmp = null;
    int i = 0;
    int j = 0;
    while (it.hasNext()) {
      o = it.next();
      // A nested ByteArray writes its own bytes at this point in the order.
      if (o.getClass() == ByteArray.class) {
        ((ByteArray) o).streamCopy(out);
      } else {
        arrayArrayByteTmp = (byte[][]) o;
        arrayOffsetSizeTmp = (int[]) itArrayOffsetSize.next();
        i = ((Integer) itOffsetSize.next()).intValue() - 1;
        int maxArrayArrayIndex = ((Integer) itOffsetSize.next()).intValue();
        while (++i < maxArrayArrayIndex) {
          // Writes each chunk directly from its recorded start and byte count, with no
          // intermediate copy.
          out.write(arrayArrayByteTmp[i], arrayOffsetSizeTmp[i << 1], arrayOffsetSizeTmp[(i << 1) + 1]);
        } //while
      } //if
    } //while
    //Reaproveita o restante do buffer atual, ou obtém um novo...
    if (arrayBuffer.length > size + offset) {
      offset = size + offset;
    } else {
      //Cria o array final...
      try {
        arrayBuffer = ByteArrayPool.getArray(increment);
        listArrayByteCreated.add(arrayBuffer);
      } catch (OutOfPoolBoundsException exp) {
        arrayBuffer = new byte[increment];
        listArrayByteCreated.add(arrayBuffer);
      } //try
      offset = 0;
    } //if
    arrayOffsetSize[countArray << 1] = offset;
    size = 0;
    // Logged only after every write has finished.
    clsCat.debug("End of streamCopy");
  } //end of streamCopy
  
  /**
  * dispose
  */
  public void dispose() {
    // Hands every buffer taken from the pool or created back to ByteArrayPool. Sizes that the pool
    // refuses are dropped. Arrays from append and appendToBeginning are never recorded here, so
    // they are not returned.
    while (listArrayByteCreated.size() > 0) {
      try {
        ByteArrayPool.returnArray((byte[]) listArrayByteCreated.remove(listArrayByteCreated.size() - 1));
      } catch (OutOfPoolBoundsException exp) {
      } //try
    } //while
  } //dispose
  
  /**
  * rebuild. Reinicializa para o estado em que se encontrou no momento de sua inicialização... INTERNAMENTE
  * dispose da quantidade de memória alocada, através de "ByteArrayPool.returnArray(byte[])"...
  */
  public void rebuild() {
    dispose();
    //Cria o primeiro array...
    offset = 0;
    size = 0;
    totalBytesWritten = 0;
    // Built with new, not taken from the pool, and not added to listArrayByteCreated.
    arrayBuffer = new byte[increment];
    countArray = 0;
    //Cria o array de arrays...
    arrayArrayBuffer = new byte[arrayArrayIncrement][];
    arrayOffsetSize = new int[arrayArrayIncrement << 1];
    // Lists are cleared, not replaced. The buffers returned by dispose() may be handed to other
    // users from now on.
    listArrayArrayBuffer.clear();
    listArrayOffsetSize.clear();
    listOffsetSize.clear();
    listOffsetSize.add(IntegerUtil.ZERO);
    listArrayByteCreated.clear();
    listByteArrays.clear();
    //Coloca o offset neste array...
    arrayOffsetSize[0] = 0;
  } //rebuild
  
  /**
  * finalize
  */
  public void finalize() {
    clsCat.debug("Beginning of finalize");
    // Returns the buffers to the pool when the object is collected.
    dispose();
  } //finalize
  
} //end of class ByteArray
