/*
 * Keeps one float per node of the standard graph implementation, at the node's own index in an
 * array. Reads past the end give 0. A write past the end grows the array to exactly index + 1 and
 * copies the old values, so writing nodes in rising index order copies the array on every write.
 * reCalcValues does nothing.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.graph.IFloatNodeGraphFunc;
import br.com.r4j.graph.INode;

/**
 * Standard Float Node Graph Function Implementation.
 **/

public class StandardFloatNodeGraphFunc implements IFloatNodeGraphFunc {

    // Instance variables
    private String strName = null;
    protected float[] values = null;

    public StandardFloatNodeGraphFunc(String aName) {
        strName = aName;
        values = new float[0];
    }
    public String getName() {
        return strName;
    }
    public float getValue(INode aNode) {
        if(((StandardNode)aNode).index < values.length)
            return values[((StandardNode)aNode).index];
        else
            return 0;
    }
    public void setValue(INode aNode, float aValue) {
        if(((StandardNode)aNode).index >= values.length) {
            // Example: with 3 values stored, writing node 5 makes a 6-slot array, and slots 3 and
            // 4 read 0.
            float[] valuesTmp = new float[((StandardNode)aNode).index + 1];
            System.arraycopy(values, 0, valuesTmp, 0, values.length);
            values = valuesTmp;
        }
        values[((StandardNode)aNode).index] = aValue;
    }

    public void reCalcValues() {};
}
