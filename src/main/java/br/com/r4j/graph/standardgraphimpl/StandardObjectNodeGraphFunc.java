/*
 * Stores one Object per node in an array indexed by the node's slot number, answering null for any
 * slot beyond the array. setValue, addNode and removeNode all funnel into one write path; removal
 * stores null rather than shrinking, and reCalcValues does nothing.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.commons.util.Arrays;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.IObjectNodeGraphFunc;

/**
 * Standard Object Node Graph Function Implementation.
 **/

public class StandardObjectNodeGraphFunc implements IObjectNodeGraphFunc {
    private final static int ARRAY_INC = 5;

    // Instance variables
    private String strName = null;
    protected Object[] values = null;

    public StandardObjectNodeGraphFunc(String aName) {
        strName = aName;
        values = new Object[0];
    }
    public StandardObjectNodeGraphFunc(String aName, int aSize) {
        strName = aName;
        values = new Object[aSize];
    }
    public String getName() {
        return strName;
    }
    public Object getValue(INode aNode) {
        if(((StandardNode)aNode).index < values.length)
            return values[((StandardNode)aNode).index];
        else
            return null;
    }
    public void setValue(INode aNode, Object aValue) {
        // Growth is exact: writing node index 0 into an empty table allocates one slot, and each
        // higher index reallocates again.
        if(((StandardNode)aNode).index >= values.length) {
            Object[] valuesTmp = new Object[((StandardNode)aNode).index + 1];
            Arrays.arrayCopy(values, valuesTmp);
            values = valuesTmp;
        }
        values[((StandardNode)aNode).index] = aValue;
    }
    public void addNode(INode aNode, Object aValue) {
        setValue(aNode, aValue);
    }
    public void removeNode(INode aNode) {
        setValue(aNode, null);
    }

    public void reCalcValues() {};
}
