/*
 * Stores one int per node in an array indexed by the node's slot number, answering 0 for any slot
 * beyond the array. setValue, addNode and removeNode all funnel into one write path; removal
 * stores 0 rather than shrinking, and reCalcValues does nothing.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.commons.util.Arrays;
import br.com.r4j.graph.IIntNodeGraphFunc;
import br.com.r4j.graph.INode;

/**
 * Standard Int Node Graph Function Implementation.
 **/

public class StandardIntNodeGraphFunc implements IIntNodeGraphFunc {
    private final static int ARRAY_INC = 5;

    // Instance variables
    private String strName = null;
    protected int[] values = null;

    public StandardIntNodeGraphFunc(String aName) {
        strName = aName;
        values = new int[0];
    }
    public StandardIntNodeGraphFunc(String aName, int aSize) {
        strName = aName;
        values = new int[aSize];
    }
    public String getName() {
        return strName;
    }
    public int getValue(INode aNode) {
        if(((StandardNode)aNode).index < values.length)
            return values[((StandardNode)aNode).index];
        else
            return 0;
    }
    public void setValue(INode aNode, int aValue) {
        // Growth is exact, unlike the arc tables: writing node index 3 into an empty table
        // allocates 4 slots, and each later higher index reallocates again.
        if(((StandardNode)aNode).index >= values.length) {
            int[] valuesTmp = new int[((StandardNode)aNode).index + 1];
            Arrays.arrayCopy(values, valuesTmp);
            values = valuesTmp;
        }
        values[((StandardNode)aNode).index] = aValue;
    }
    public void addNode(INode aNode, int aValue) {
        setValue(aNode, aValue);
    }
    public void removeNode(INode aNode) {
        setValue(aNode, 0);
    }

    public void reCalcValues() {};
}
