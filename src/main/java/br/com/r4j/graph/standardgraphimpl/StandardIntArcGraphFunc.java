/*
 * Stores one int per arc in an array indexed by the arc's slot number, answering 0 for slots never
 * written. setValue and addArc share one write path that grows the array on demand; removeArc
 * stores 0 without shrinking, and reCalcValues does nothing, so values persist until overwritten.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.commons.util.Arrays;
import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.IIntArcGraphFunc;

/**
 * Standard Int Arc Graph Function Implementation.
 **/

public class StandardIntArcGraphFunc implements IIntArcGraphFunc {
    private final static int ARRAY_INC = 5;

    // Instance variables
    private String strName = null;
    protected int[] values = null;

    public StandardIntArcGraphFunc(String aName) {
        strName = aName;
        values = new int[0];
    }
    public StandardIntArcGraphFunc(String aName, int aSize) {
        strName = aName;
        values = new int[aSize];
    }
    public String getName() {
        return strName;
    }
    public int getValue(IDirectedArc anArc) {
        int index = ((StandardDirectedArc)anArc).index;
        if(index >= values.length)
            return 0;
        else
            return values[index];
    }
    public void setValue(IDirectedArc anArc, int aValue) {
        addArc(anArc, aValue);
    }

    public void addArc(IDirectedArc anArc, int aValue) {
        int index = ((StandardDirectedArc)anArc).index;
        // Growth overshoots by ARRAY_INC: writing index 7 into an empty table allocates 12 slots,
        // so the next few indices need no new array.
        if(index >= values.length) {
            int[] valuesTmp = new int[index + ARRAY_INC];
            Arrays.arrayCopy(values, valuesTmp);
            values = valuesTmp;
        }
        values[index] = aValue;
    }
    public void removeArc(IDirectedArc anArc) {
        setValue(anArc, 0);
    }

    public void reCalcValues() {};
}
