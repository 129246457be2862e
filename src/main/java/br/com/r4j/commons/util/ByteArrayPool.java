package br.com.r4j.commons.util;

/**
 * Descrição de ByteArrayPool, classe para ser utilizada por outras, para reusar vetores alocados (perto do mínimo)
 * Segundo o tamanho.
 */
public final class ByteArrayPool {
  //Quantidade de faixas de tamanho, e também a largura de cada faixa em bytes...
  private static final int MAX_ARRAY_SLOTS = 500;
  //Tamanho máximo de um array no pool...
  private static final int MAX_ARRAY_SIZE_IN_POOL = 10000; //10000 bytes por array...
  /**
   * These three values are not read by any method shown here.
   */
  private static final int QUANTUM_INCREASE = 20;
  private static final int MIN_ARRAY_SIZE_IN_POOL = 20;
  private static final int DEFAULT_NUMBER_OF_ARRAY_FOR_ARRAY_SIZE = 20;
  
  //utilizado: array[A][B] onde A = tamanho / MAX_ARRAY_SLOTS e B = posição do array guardado na faixa
  private static byte[][][] arrayPool = new byte[MAX_ARRAY_SLOTS][][];
  /**
   * Count of stored arrays per range, used as a stack top.
   */
  private static int[] arrayPoolLastFreeIndex = new int[MAX_ARRAY_SLOTS];

  /**
   * Construtor default para impedir criação de objeto.
   */
  private ByteArrayPool() {
  } //ByteArrayPool
  
  /**
   * @param minSize int
   * @return byte[]
   * @throws OutOfPoolBoundsException
   */
  public static byte[] getArray(int minSize) throws OutOfPoolBoundsException {
    // Requests of 10000 or more throw, and callers fall back to new byte[].
    if (minSize >= MAX_ARRAY_SIZE_IN_POOL) {
      throw new OutOfPoolBoundsException("O tamanho máximo de um array em ByteArrayPool é " + MAX_ARRAY_SIZE_IN_POOL); //end throw
    } //if
    //Caso tenha algum no pool, retorna ele...
    int index = minSize / MAX_ARRAY_SLOTS;
    if (arrayPool[index] == null) {
      //Não tem nada, cria um array default e retorna...
      arrayPool[index] = new byte[DEFAULT_NUMBER_OF_ARRAY_FOR_ARRAY_SIZE][];
      // The first request for a range only creates that range's stack and returns a new array;
      // nothing was stored in it yet.
      return new byte[(index + 1) * MAX_ARRAY_SLOTS];
    } else if (arrayPoolLastFreeIndex[index] > 0) {
      // Pops the last array returned (LIFO). The slot is cleared so the pool does not keep a
      // reference to an array in use.
      byte[] tmp = arrayPool[index][--arrayPoolLastFreeIndex[index]];
      //Torna a referencia nula no pool...
      arrayPool[index][arrayPoolLastFreeIndex[index]] = null;
      return tmp;
    } //if
    //Não tem nada no pool ( mas a estrutura está lá ), cria um array e retorna...
    return new byte[(index + 1) * MAX_ARRAY_SLOTS];
  } //end of getArray

  /**
   * @param anArray byte[]
   * @throws OutOfPoolBoundsException
   */
  public static void returnArray(byte[] anArray) throws OutOfPoolBoundsException {
    // Arrays of 10000 bytes or more are never stored; ByteArray.dispose() ignores the exception
    // this throws.
    if (anArray.length >= MAX_ARRAY_SIZE_IN_POOL) {
      throw new OutOfPoolBoundsException("O tamanho máximo de um array em ByteArrayPool é " + MAX_ARRAY_SIZE_IN_POOL); //end throw
    } //if
    //Localiza a faixa de tamanho do array: a faixa cujo getArray entrega este tamanho ((index + 1) * MAX_ARRAY_SLOTS)...
    int index = anArray.length / MAX_ARRAY_SLOTS - 1;
    if (index < 0) {
      //Menor que o menor array que getArray entrega: não guarda o array no pool !!!
      return;
    } else if (arrayPool[index] == null) {
      //Não tem nada ainda, cria o array e guarda a referencia...
      arrayPool[index] = new byte[DEFAULT_NUMBER_OF_ARRAY_FOR_ARRAY_SIZE][];
      arrayPool[index][0] = anArray;
      arrayPoolLastFreeIndex[index] = 1;
    } else if (arrayPoolLastFreeIndex[index] < arrayPool[index].length) {
      //Ainda tem espaço no pool, então guarda a referencia a ser reusada de modo não thread safe no momento !!!
      arrayPool[index][arrayPoolLastFreeIndex[index]++] = anArray;
    } //if
    //Pool cheio: não guarda o array no pool !!!
  } //end of returnArray

  /**
   * @param minSize int
   * @param poolSize int
   * @return boolean
   * @throws OutOfPoolBoundsException
   */
  public static boolean setPoolSizeForArrayMinSize(int minSize, int poolSize) throws OutOfPoolBoundsException {
    // Same 10000-byte limit as getArray.
    if (minSize >= MAX_ARRAY_SIZE_IN_POOL) {
      throw new OutOfPoolBoundsException("O tamanho máximo de um array em ByteArrayPool é " + MAX_ARRAY_SIZE_IN_POOL); //end throw
    } //if
    //Pega o tamanho a ser alocado... Deste modo o array correto será criado...
    int index = minSize / MAX_ARRAY_SLOTS;
    // Arrays created here have the length getArray gives for this range. For example, minSize 700
    // gives 1000.
    int size = (index + 1) * MAX_ARRAY_SLOTS;
    // Only takes effect the first time a range is used. It returns false if the range already
    // exists, even if it holds nothing.
    if (arrayPool[index] == null) {
      arrayPool[index] = new byte[poolSize][];
      arrayPoolLastFreeIndex[index] = poolSize;
      //Já que não tem nada aqui, cria os n arrays desta faixa...
      while (--poolSize >= 0) {
        arrayPool[index][poolSize] = new byte[size];
      }
      return true;
    } //if
    return false;
  } //setPoolSizeForArray

} //end of class ByteArrayPool
