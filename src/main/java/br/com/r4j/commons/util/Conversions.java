package br.com.r4j.commons.util;

/** Conversões entre arrays de tipos primitivos.
  */
public class Conversions
{
    private Conversions() {}

    /** Um byte para cada int (os 8 bits baixos), sem empacotar: o array tem o mesmo tamanho.
      */
    public static byte[] arrayInt2ArrayByteNotPacked(int[] arrayInt)
    {
        byte[] arrayByte = new byte[arrayInt.length];
        for (int i = 0; i < arrayInt.length; i++)
            arrayByte[i] = (byte) arrayInt[i];
        return arrayByte;
    }
}// class Conversions
