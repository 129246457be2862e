/*
 * Checks FunctionsR's base-10 and base-2 logarithms within 1e-5, plus integer power helpers from
 * FunctionsZ and IntegerMath.
 */
package br.com.r4j.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FunctionsRTest
{
    @Test
    public void logarithmsBelowOne() throws Exception
    {
        // Arguments below one give negative results: 0.1 and 0.5 both map to -1.
        assertEquals(-1.0, FunctionsR.log10(0.1), 1e-5);
        assertEquals(-1.0, FunctionsR.log2(0.5), 1e-5);
        assertEquals(1.0, FunctionsR.log10(10), 1e-5);
    }

    @Test
    public void logarithmsOfLargeValues() throws Exception
    {
        assertEquals(3.0, FunctionsR.log10(1000), 1e-5);
        // The expected value comes from the change of base, ln 1000 / ln 2, about 9.966.
        assertEquals(Math.log(1000) / Math.log(2), FunctionsR.log2(1000), 1e-5);
    }

    @Test
    public void integerPowers()
    {
        assertEquals(1024, FunctionsZ.power(2, 10));
        assertEquals(243, IntegerMath.pow(3, 5));
        // The smallest power of two greater than 5 is 2^3 = 8.
        assertEquals(8, IntegerMath.getMinPowOf2GreaterThen(5));
    }
}
