/*
 * Stores one Object per arc in an array indexed by the arc's slot number, answering null for slots
 * never written. setValue and addArc share one write path that grows the array on demand;
 * removeArc stores null without shrinking, and reCalcValues does nothing.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.commons.util.Arrays;
import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.IObjectArcGraphFunc;

/**
 * Standard Object Arc Graph Function Implementation.
 **/

public class StandardObjectArcGraphFunc implements IObjectArcGraphFunc {
    private final static int ARRAY_INC = 5;

    // Instance variables
    private String strName = null;
    protected Object[] values = null;

    public StandardObjectArcGraphFunc(String aName) {
        strName = aName;
        values = new Object[0];
    }
    public StandardObjectArcGraphFunc(String aName, int aSize) {
        strName = aName;
        values = new Object[aSize];
    }
    public String getName() {
        return strName;
    }
    public Object getValue(IDirectedArc anArc) {
        int index = ((StandardDirectedArc)anArc).index;
        if(index >= values.length)
            return null;
        else
            return values[index];
    }
    public void setValue(IDirectedArc anArc, Object aValue) {
        addArc(anArc, aValue);
    }

    public void addArc(IDirectedArc anArc, Object aValue) {
        int index = ((StandardDirectedArc)anArc).index;
        // Growth overshoots by ARRAY_INC: a write to arc index 2 in an empty table allocates 7
        // slots, leaving room for indices up to 6.
        if(index >= values.length) {
            Object[] valuesTmp = new Object[index + ARRAY_INC];
            Arrays.arrayCopy(values, valuesTmp);
            values = valuesTmp;
        }
        values[index] = aValue;
    }
    public void removeArc(IDirectedArc anArc) {
        setValue(anArc, null);
    }

    public void reCalcValues() {};
}
