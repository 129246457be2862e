package br.com.r4j.commons.util;

/** Instâncias de Integer de uso comum, para não criá-las a cada uso.
  */
public class IntegerUtil
{
    /**
     * Integer.valueOf caches small values, so these are the same instances it returns for 0 and 1.
     */
    public static final Integer ZERO = Integer.valueOf(0);
    public static final Integer ONE = Integer.valueOf(1);

    private IntegerUtil() {}
}// class IntegerUtil
