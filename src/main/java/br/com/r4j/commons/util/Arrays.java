package br.com.r4j.commons.util;

/**
 * 
 * Copia array.
 * 
 */
public class Arrays 
{
	
	/**
	 * <p>Copia um array de tipo Object[] para outro array antiná copia.
	 * @param src Array de origem.
	 * @param dst Array de destino.
	 */
	public static void arrayCopy(Object[] src, Object[] dst)
	{
		// Copies only the overlap of the two arrays: min(src.length, dst.length) elements. With
		// src of 5 and dst of 3, elements 0..2 are copied and the rest of src is ignored; a longer
		// dst keeps its tail untouched.
		int i = -1, lengthMax = src.length > dst.length?dst.length:src.length;
		while ( ++i < lengthMax)
		{
			// Only the reference is stored, so both arrays share the same element objects
			// afterwards.
			dst[i] = src[i];
		}
	}
	/**
	 * <p>Copia um determinado trecho de um array de tipo Object[] para outro.
	 * @param src Array de origem.
	 * @param dst Array de destino.
	 * @param srcStart Posiá para iniciar o trecho a ser copiado
	 * no array de origem.
	 * @param dstStart Posiá para iniciar a colocaá de array copiado
	 * no array de destino.
	 * @param copyLength Tamanho do trecho a ser copiado.
	 */
	public static void arrayCopy(Object[] src, Object[] dst, int srcStart, int dstStart, int copyLength)
	{
		// Clamps the count so the read stays inside src: srcStart 8, copyLength 5, src.length 10
		// gives 2. The start positions are not checked, so a negative srcStart or dstStart still
		// throws ArrayIndexOutOfBoundsException.
		copyLength = srcStart + copyLength <= src.length?copyLength:src.length - srcStart;		
		// The second clamp applies to the result of the first, so the count fits both arrays. If a
		// start lies past the end, the count turns negative and the loop below copies nothing.
		copyLength = dstStart + copyLength <= dst.length?copyLength:dst.length - dstStart;
		int i = -1;
		// Copies from front to back. When src and dst are the same array and dstStart is greater
		// than srcStart, elements are overwritten before they are read.
		while ( ++i < copyLength)
		{
			dst[dstStart + i] = src[srcStart + i];
		}
	}
	
	/**
	 * <p>Cria uma array de tipo Object[] com um elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1)
	{
		// Each createArray overload builds a fresh array of exactly its argument count, in
		// argument order. Null arguments are stored as null.
		Object[] arrayObj = new Object[1];
		int i=0;
		arrayObj[i++] = anElement1;			
		return arrayObj;	
	}
	/**
	 * <p>Cria uma array de tipo Object[] com dois elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2)
	{
		Object[] arrayObj = new Object[2];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		return arrayObj;	
		
	}
	/**
	 * <p>Cria uma array de tipo Object[] com trácles elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, Object anElement3)
	{
		Object[] arrayObj = new Object[3];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		return arrayObj;		
	}
	
	/**
	 * <p>Cria uma array de tipo Object[] com quatro elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, Object anElement3, Object anElement4)
	{
		Object[] arrayObj = new Object[4];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[] com cinco elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5)
	{
		Object[] arrayObj = new Object[5];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]seis elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5, Object anElement6)
	{
		Object[] arrayObj = new Object[6];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]sete elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5, Object anElement6,
									   Object anElement7)
	{
		Object[] arrayObj = new Object[7];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]oito elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5, Object anElement6,
									   Object anElement7, Object anElement8)
	{
		Object[] arrayObj = new Object[8];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]nove elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5, Object anElement6,
									   Object anElement7, Object anElement8,
									   Object anElement9)
	{
		Object[] arrayObj = new Object[9];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]dez elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
								   	   Object anElement3, Object anElement4,
								   	   Object anElement5, Object anElement6,
								   	   Object anElement7, Object anElement8,
								   	   Object anElement9, Object anElement10)
	{
		Object[] arrayObj = new Object[10];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]onze elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
								   	   Object anElement3, Object anElement4,
								   	   Object anElement5, Object anElement6,
								   	   Object anElement7, Object anElement8,
								   	   Object anElement9, Object anElement10,
								   	   Object anElement11)
	{
		Object[] arrayObj = new Object[11];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]dose elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
								   	   Object anElement3, Object anElement4,
								   	   Object anElement5, Object anElement6,
								   	   Object anElement7, Object anElement8,
								   	   Object anElement9, Object anElement10,
								   	   Object anElement11, Object anElement12)
	{
		Object[] arrayObj = new Object[12];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		arrayObj[i++] = anElement12;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]treze elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
								   	   Object anElement3, Object anElement4,
								   	   Object anElement5, Object anElement6,
								   	   Object anElement7, Object anElement8,
								   	   Object anElement9, Object anElement10,
								   	   Object anElement11, Object anElement12,
								   	   Object anElement13)
	{
		Object[] arrayObj = new Object[13];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		arrayObj[i++] = anElement12;
		arrayObj[i++] = anElement13;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]catorze elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
								   	   Object anElement3, Object anElement4,
								   	   Object anElement5, Object anElement6,
								   	   Object anElement7, Object anElement8,
								   	   Object anElement9, Object anElement10,
								   	   Object anElement11, Object anElement12,
								   	   Object anElement13, Object anElement14)
	{
		Object[] arrayObj = new Object[14];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		arrayObj[i++] = anElement12;
		arrayObj[i++] = anElement13;
		arrayObj[i++] = anElement14;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]quinze elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
								   	   Object anElement3, Object anElement4,
								   	   Object anElement5, Object anElement6,
								   	   Object anElement7, Object anElement8,
								   	   Object anElement9, Object anElement10,
								   	   Object anElement11, Object anElement12,
								   	   Object anElement13, Object anElement14,
								   	   Object anElement15)
	{
		Object[] arrayObj = new Object[15];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		arrayObj[i++] = anElement12;
		arrayObj[i++] = anElement13;
		arrayObj[i++] = anElement14;
		arrayObj[i++] = anElement15;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]dezesseis elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5, Object anElement6,
									   Object anElement7, Object anElement8,
									   Object anElement9, Object anElement10,
									   Object anElement11, Object anElement12,
									   Object anElement13, Object anElement14,
									   Object anElement15, Object anElement16)
	{
		Object[] arrayObj = new Object[16];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		arrayObj[i++] = anElement12;
		arrayObj[i++] = anElement13;
		arrayObj[i++] = anElement14;
		arrayObj[i++] = anElement15;
		arrayObj[i++] = anElement16;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]dezessete elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5, Object anElement6,
									   Object anElement7, Object anElement8,
									   Object anElement9, Object anElement10,
									   Object anElement11, Object anElement12,
									   Object anElement13, Object anElement14,
									   Object anElement15, Object anElement16,
									   Object anElement17)
	{
		Object[] arrayObj = new Object[17];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		arrayObj[i++] = anElement12;
		arrayObj[i++] = anElement13;
		arrayObj[i++] = anElement14;
		arrayObj[i++] = anElement15;
		arrayObj[i++] = anElement16;
		arrayObj[i++] = anElement17;
		return arrayObj;
	}
	/**
	 * <p>Cria uma array de tipo Object[]dezoito elemento.
	 * @param anElement1 primeiro elemento do array.
	 * @param anElement2 segundo elemento do array.
	 * @param anElement3 trácler elemento do array.
	 * @param anElement4 quarto elemento do array.
	 * @param anElement5 quinto elemento do array.
	 * @return Array de tipo Object[].
	 */
	public static Object[] createArray(Object anElement1, Object anElement2, 
									   Object anElement3, Object anElement4,
									   Object anElement5, Object anElement6,
									   Object anElement7, Object anElement8,
									   Object anElement9, Object anElement10,
									   Object anElement11, Object anElement12,
									   Object anElement13, Object anElement14,
									   Object anElement15, Object anElement16,
									   Object anElement17, Object anElement18)
	{
		Object[] arrayObj = new Object[18];
		int i=0;
		arrayObj[i++] = anElement1;
		arrayObj[i++] = anElement2;
		arrayObj[i++] = anElement3;
		arrayObj[i++] = anElement4;
		arrayObj[i++] = anElement5;
		arrayObj[i++] = anElement6;
		arrayObj[i++] = anElement7;
		arrayObj[i++] = anElement8;
		arrayObj[i++] = anElement9;
		arrayObj[i++] = anElement10;
		arrayObj[i++] = anElement11;
		arrayObj[i++] = anElement12;
		arrayObj[i++] = anElement13;
		arrayObj[i++] = anElement14;
		arrayObj[i++] = anElement15;
		arrayObj[i++] = anElement16;
		arrayObj[i++] = anElement17;
		arrayObj[i++] = anElement18;
		return arrayObj;
	}

	/**
	 * <p>Compara se duas sequencias de bytes sá iguais.
	 * @param anArrays1 Array de bytes.
	 * @param anOffset1 Posiá para iniciar a comparaá.
	 * @param anArrays2 segundo array para fazer a comparaá
	 * @param anOffset2 Posiá para iniciar a comparaá.
	 * @param size tamanho do array
	 * @return <code>true</code> se sá iguais, <code>false</code>, se não;
	 */
	public static boolean equals(byte[] anArrays1, int anOffset1, 
								 byte[] anArrays2, int anOffset2, 
								 int size)
	{
		// Compares size elements, starting at each offset. A size of zero or less returns true
		// without touching either array. Offsets are not checked against the lengths.
		do
		{
			// Decrementing before each comparison makes size the number of elements still to
			// check. With size 2 the loop tests indices offset and offset+1, then returns true at
			// the third pass.
			if ( --size <= -1)
			{
				return true;
			}
		}
		while (anArrays1[anOffset1++] == anArrays2[anOffset2++]);
		return false;
	}
	
	/**
	 * <p>Compara se duas sequencias de bytes sá iguais.
	 * @param anArrays1 Array de bytes.
	 * @param anArrays2 segundo array para fazer a comparaá
	 * @return <code>true</code> se sá iguais, <code>false</code>, se não;
	 */
	public static boolean equals(byte[] anArrays1, byte[] anArrays2)
	{
		// Different lengths are rejected first, so the indexed loop can never read past the end of
		// anArrays2. Two empty arrays return true.
		if (anArrays1.length != anArrays2.length)
		{
			return false;
		}
		int i = -1; 
		do
		{
			// The index is advanced before the bound test, so i starts at 0 on the first
			// comparison.
			i++;
			if (i >= anArrays1.length)
			{
				return true;
			}
		}
		while (anArrays1[i] == anArrays2[i]);
		return false;
	}
	/**
	 * <p>Compara se duas sequencias de int sá iguais.
	 * @param anArrays1 Array de int.
	 * @param anOffset1 Posiá para iniciar a comparaá.
	 * @param anArrays2 segundo array para fazer a comparaá
	 * @param anOffset2 Posiá para iniciar a comparaá.
	 * @param size tamanho do array
	 * @return <code>true</code> se sá iguais, <code>false</code>, se não;
	 */
	public static boolean equals(int[] anArrays1, int anOffset1, 
								 int[] anArrays2, int anOffset2, 
								 int size)
	{
		// Same countdown as the byte version: size <= 0 yields true and offsets are used
		// unchecked.
		do
		{
			if ( --size <= -1)
			{
				return true;
			}
		}
		while (anArrays1[anOffset1++] == anArrays2[anOffset2++]);
		return false;
	}
	
	/**
	 * <p>Compara se duas sequencias de int sá iguais.
	 * @param anArrays1 primeiro array de int.
	 * @param anArrays2 segundo array para fazer a comparaá
	 * @return <code>true</code> se sá iguais, <code>false</code>, se não;
	 */
	public static boolean equals(int[] anArrays1, int[] anArrays2)
	{
		// The length check guards the shared index i against going past the end of anArrays2.
		if (anArrays1.length != anArrays2.length)
		{	
			return false;
		}
		int i = -1; 
		do
		{
			i++;
			if (i >= anArrays1.length)
			{
				return true;
			}
		}
		while (anArrays1[i] == anArrays2[i]);
		return false;
	}
	
	/**
	 * <p>Compara se duas sequencias de objetos sá iguais.
	 * @param anArrays1 Array de Object[].
	 * @param anOffset1 Posiá para iniciar a comparaá.
	 * @param anArrays2 segundo array para fazer a comparaá
	 * @param anOffset2 Posiá para iniciar a comparaá.
	 * @param size tamanho do array
	 * @return <code>true</code> se sá iguais, <code>false</code>, se não;
	 */
	public static boolean equals(Object[] anArrays1, int anOffset1, 
								 Object[] anArrays2, int anOffset2, 
								 int size)
	{
		// Elements are compared with equals on the first array's element. A null there throws
		// NullPointerException; a null only in the second array gives false through equals.
		do
		{
			if ( --size <= -1)
			{
				return true;
			}
		}
		while (anArrays1[anOffset1++].equals(anArrays2[anOffset2++]));
		return false;
	}
	
	/**
	 * <p>Compara se duas sequencias de objetos sá iguais.
	 * @param anArrays1 primeiro array de Object[].
	 * @param anArrays2 segundo array para fazer a comparaá
	 * @return <code>true</code> se sá iguais, <code>false</code>, se não;
	 */
	public static boolean equals(Object[] anArrays1, Object[] anArrays2)
	{
		// After the length check, elements are compared with equals. A null element in anArrays1
		// throws NullPointerException unless the comparison stops before reaching it.
		if (anArrays1.length != anArrays2.length)
		{	
			return false;
		}
		int i = -1; 
		do
		{
			i++;
			if (i >= anArrays1.length)
			{
				return true;
			}
		}
		while (anArrays1[i].equals(anArrays2[i]));
		return false;
	}
	
	
	
	/**
	 * <p>Retorna o valor do hash code para um arry de bytes
	 * que representa uma string no formato <code>JVM</code>.
	 * @param array array de bytes com a string.
	 * @param offset posiá do array para iniciar.
	 * @param size tamanho da string no array.
	 * @return valor do hash code.
	 */
	public int  getHash(byte[] array, int offset, int size)
	{
		// These are instance methods, unlike the rest of the class, so a caller needs an Arrays
		// object. max is the exclusive end of the range, offset + size.
		int hashCode = 0, max = size + offset;
		for (; offset < max; offset++)
		{
			// Each byte is weighted by its absolute position in the array, not its position in the
			// range. The same bytes at a different offset therefore hash differently, and the byte
			// at index 0 always contributes nothing. Bytes are signed, so values from 0x80 up add
			// negative terms. Overflow wraps silently.
			hashCode += array[offset] * offset * 0x1E;
		}
		return hashCode;
	}
	
	
	/**
	 * <p>Retorna o valor do hash code para um arry de bytes
	 * que representa uma string no formato <code>JVM</code>.
	 * @param array array de bytes com a string.
	 * @return valor do hash code.
	 */
	public int getHash(byte[] array)
	{
		int hashCode = 0, offset = 0 
						  , max = array.length;
		for (; offset < max; offset++)
		{
			// The weighting matches the ranged version with offset 0, so getHash(a) equals
			// getHash(a, 0, a.length).
			hashCode += array[offset] * offset * 0x1E;
		}
		return hashCode;
	}
	
	/**
	 * <p>Retorna o tamanho em caracteres de uma sequencia de bytes
	 * sá bytes estã no formato <code>JVM</code> (java virtual machine)
	 * @param arrayJVM Array de bytes no formato <code>JVM</code>
	 * @param offsetJVM Posiá no array para iniciar o calculo.
	 * @param sizeJVM quantidade de bytes para percorrer.
	 * @return quantidade de caracteres para o array de bytes.
	 */
	public static int getJVMFormatLength(byte[] arrayJVM, int offsetJVM, int sizeJVM)
	{
		// Scans the sizeJVM bytes from offsetJVM; the two bytes of the length header are added as 2
		// in the result.
		int i = offsetJVM, jvmLength = 0, c;
		
		for (; i < offsetJVM + sizeJVM; i++)
		{
			// Java bytes are signed, so c lies in -128..127. The branch for c > 0x7FF can never
			// run; bytes from 0x80 up and zero both fall into the two-byte branch.
			c = arrayJVM[i];
			
			// Values 0x01..0x7F count as one each. Example: bytes {'a', 'b'} with offset 0 and
			// size 2 give 2 + 2 = 4.
			if ( (c >= 0x01) &&
			     (c <= 0x07F)) 
		    {
				jvmLength++;
		    } 
			else if (c > 0x7FF) 
		    {
				jvmLength += 3;
		    } 
			else 
		    {
				jvmLength += 2;
		    }
		}
		// The result includes the two bytes of the length header. An empty range therefore still
		// returns 2.
		return jvmLength + 2;
	}	
/**
 * <p>Adiciona dois arrays. Primeiro class e depois o segundo.
 * @param anArrayBegin array do inicio.
 * @param anArrayEnd array do fim.
 * @return array com o inicio mais o fim.
 */
public static byte[] append(byte[] anArrayBegin, byte[] anArrayEnd)
{
	// The result always has the combined length. Either input may be empty, but a null input
	// throws NullPointerException.
	byte[] arrayRetVal = new byte[anArrayBegin.length + anArrayEnd.length];
	int i = -1;
	while (++i < anArrayBegin.length)
	{
		arrayRetVal[i] = anArrayBegin[i];
	}
	i = -1;
	while (++i < anArrayEnd.length)
	{
		// The second array is placed directly after the first, starting at index
		// anArrayBegin.length.
		arrayRetVal[anArrayBegin.length + i] = anArrayEnd[i];
	}
	return arrayRetVal;
}
/**
 * <p>Cria um novo array maior.
 * @param anArray array original.
 * @param anExtraSpace espaá extra para o novo array.
 * @return array original mais espaá extra.
 */
public static byte[] append(byte[] anArray, int anExtraSpace)
{
	// The extra space is filled with zero bytes. A negative anExtraSpace that makes the total
	// negative throws NegativeArraySizeException. If it is smaller in magnitude than the length,
	// the copy loop goes past the new end and throws.
	byte[] arrayRetVal = new byte[anArray.length + anExtraSpace];
	int i = -1;
	while (++i < anArray.length)
	{
		arrayRetVal[i] = anArray[i];
	}
	return arrayRetVal;
}
/**
 * Returns a new array of exactly size bytes taken from anOffset. It does not clamp like arrayCopy
 * does, so a range past the end of anArray throws.
 */
public static byte[] cloneArray(byte[] anArray, int anOffset, int size)
{
	byte[] arrayRetVal = new byte[size];
	int i  = -1;
	while (++i < size)
	{
		arrayRetVal[i] = anArray[anOffset + i];
	}
	return arrayRetVal;
}
/**
 * <p>Adiciona dois arrays. Primeiro class e depois o segundo.
 * @param anArrayBegin array do inicio.
 * @param anArrayEnd array do fim.
 * @return array com o inicio mais o fim.
 */
public static Object[] append(Object[] anArrayBegin, Object[] anArrayEnd)
{
	// The copy is shallow: the result holds the same element references as both inputs, first
	// anArrayBegin and then anArrayEnd.
	Object[] arrayRetVal = new Object[anArrayBegin.length + anArrayEnd.length];
	int i = -1;
	while (++i < anArrayBegin.length)
	{
		arrayRetVal[i] = anArrayBegin[i];
	}
	i = -1;
	while (++i < anArrayEnd.length)
	{
		arrayRetVal[anArrayBegin.length + i] = anArrayEnd[i];
	}
	return arrayRetVal;
}
/**
 * <p>Cria um novo array maior.
 * @param anArray array original.
 * @param anExtraSpace espaá extra para o novo array.
 * @return array original mais espaá extra.
 */
public static Object[] append(Object[] anArray, int anExtraSpace)
{
	// The new slots at the end are null. A negative anExtraSpace causes the same failures as in
	// the byte version.
	Object[] arrayRetVal = new Object[anArray.length + anExtraSpace];
	int i = -1;
	while (++i < anArray.length)
	{
		arrayRetVal[i] = anArray[i];
	}
	return arrayRetVal;
}
/**
 * <p>Copia uma parte do array como new array.
 * @param anArray array original
 * @param anOffset posiá inicial 0 - Array.lenght - 1.
 * @param size quantidade de caracteres a ser copiados.
 * @return novo array com os caracteres.
 */
public static Object[] cloneArray(Object[] anArray, int anOffset, int size)
{
	// A shallow copy of the range. There is no clamping, so anOffset + size must not exceed
	// anArray.length.
	Object[] arrayRetVal = new Object[size];
	int i  = -1;
	while (++i < size)
	{
		arrayRetVal[i] = anArray[anOffset + i];
	}
	return arrayRetVal;
}
/**
 * <p>Copia uma parte de um array de int para outro.
 * @param src array original
 * @param dst array de destino
 * @param srcPos posiá inicial 0 - Array.lenght - 1.
 * @param dstPos posiá inicial 0 - Array.lenght - 1.
 * @param size quantidade de caracteres a ser copiados.
 */
public static void arrayCopy(int[] src, 
							 int[] dst, 
							 int srcPos, 
							 int dstPos, 
							 int size)
{
	// Same double clamp as the Object version: the count is limited first by src, then by dst.
	size = srcPos + size <= src.length?size:src.length - srcPos;		
	size = dstPos + size <= dst.length?size:dst.length - dstPos;
	int i = -1;
	while ( ++i < size)
	{
		dst[dstPos + i] = src[srcPos + i];
	}
}

/**
 * <p>Copia um array de tipo int[] para outro array.
 * @param src Array de origem.
 * @param dst Array de destino.
 */
public static void arrayCopy(int[] src, int[] dst)
{
	// Copies min(src.length, dst.length) ints from index 0.
	int i = -1, lengthMax = src.length > dst.length?dst.length:src.length;
	while ( ++i < lengthMax)
	{
		dst[i] = src[i];
	}
}

/**
 * <p>Copia um determinado trecho de um array de bytes para outro..
 * @param src Array de origem.
 * @param dst Array de destino.
 * @param srcPos Posiá para iniciar o trecho a ser copiado
 * no array de origem.
 * @param dstPos Posiá para iniciar a colocaá de array copiado
 * no array de destino.
 * @param size Tamanho do trecho a ser copiado.
 */
public static void arrayCopy(byte[] src, 
							 byte[] dst, 
							 int srcPos, 
							 int dstPos, 
							 int size)
{
	// The byte copy follows the same clamping rules. It runs forward, so an overlapping copy
	// within one array that moves data to the right corrupts the data.
	size = srcPos + size <= src.length?size:src.length - srcPos;		
	size = dstPos + size <= dst.length?size:dst.length - dstPos;
	int i = -1;
	while ( ++i < size)
	{
		dst[dstPos + i] = src[srcPos + i];
	}
}

}
