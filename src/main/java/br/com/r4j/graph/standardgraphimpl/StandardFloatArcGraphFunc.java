/*
 * Keeps one float per arc of the standard graph implementation, stored in an array at the arc's
 * own index. getValue reads 0 for any index past the end, so arcs never written need no storage.
 * setValue grows the array on demand, copying the old values first. reCalcValues does nothing
 * here.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.IFloatArcGraphFunc;

/**
 * Standard Float Arc Graph Function Implementation.
 **/

public class StandardFloatArcGraphFunc implements IFloatArcGraphFunc {
    /**
     * Slack added past the written index when the array grows, so nearby higher indexes don't each
     * force another copy.
     */
    private final static int ARRAY_INC = 5;

    // Instance variables
    private String strName = null;
    protected float[] values = null;

    public StandardFloatArcGraphFunc(String aName) {
        strName = aName;
        values = new float[0];
    }
    public String getName() {
        return strName;
    }
    public float getValue(IDirectedArc anArc) {
        // The cast throws ClassCastException for an arc not made by the standard implementation.
        int index = ((StandardDirectedArc)anArc).index;
        // Arcs beyond the array read as 0.
        if(index >= values.length)
            return 0;
        else
            return values[index];
    }
    public void setValue(IDirectedArc anArc, float aValue) {
        int index = ((StandardDirectedArc)anArc).index;
        if(index >= values.length) {
            // Example: writing index 7 into an empty array allocates 12 slots, so indexes 8 to 11
            // can be written later without copying again.
            float[] valuesTmp = new float[index + ARRAY_INC];
            System.arraycopy(values, 0, valuesTmp, 0, values.length);
            values = valuesTmp;
        }
        values[index] = aValue;
    }

    public void reCalcValues() {};
}
