/*
 * Builds a directed graph with two nodes and one arc, then uses the graph's own factory to make a
 * node function and an arc function for each of the int, float and object kinds. It stores one
 * value in each function, registers all six on the graph and reads them back by name through the
 * interface types. This shows that a name lookup returns the function registered under that name,
 * and that an int node function gives 0 for a node that was never set.
 */
package br.com.r4j.graph.standardgraphimpl;

import static org.junit.Assert.assertEquals;

import br.com.r4j.graph.GraphFactory;
import br.com.r4j.graph.IDirectedArc;
import br.com.r4j.graph.IEditableGraph;
import br.com.r4j.graph.IFloatArcGraphFunc;
import br.com.r4j.graph.IFloatNodeGraphFunc;
import br.com.r4j.graph.IGraphFuncFactory;
import br.com.r4j.graph.IIntArcGraphFunc;
import br.com.r4j.graph.IIntNodeGraphFunc;
import br.com.r4j.graph.INode;
import br.com.r4j.graph.IObjectArcGraphFunc;
import br.com.r4j.graph.IObjectNodeGraphFunc;

import org.junit.Test;

public class StandardGraphFuncFactoryTest
{
    @Test
    public void createsIntFloatAndObjectFunctionsThatTheGraphHoldsByName()
    {
        // The cast relies on the standard directed graph being editable; without it, addNode,
        // addArc and addGraphFunction are not reachable.
        IEditableGraph graph = (IEditableGraph) GraphFactory.createDirectedGraph(GraphFactory.standardGraph);
        INode a = graph.addNode(), b = graph.addNode();
        IDirectedArc ab = graph.addArc(a, b);
        // The functions come from the graph's own factory and are not constructed directly.
        IGraphFuncFactory factory = graph.getGraphFuncFactory();

        // The int and float factory results are cast to the Standard classes, so a factory
        // returning any other class fails here with a ClassCastException before any assertion
        // runs.
        StandardIntNodeGraphFunc funcDegree = (StandardIntNodeGraphFunc) factory.createIntNodeGraphFunc("degree");
        funcDegree.setValue(b, 7);
        StandardIntArcGraphFunc funcCost = (StandardIntArcGraphFunc) factory.createIntArcGraphFunc("cost");
        funcCost.setValue(ab, 3);
        StandardFloatNodeGraphFunc funcWeight = (StandardFloatNodeGraphFunc) factory.createFloatNodeGraphFunc("weight");
        funcWeight.setValue(b, 1.5f);
        StandardFloatArcGraphFunc funcLength = (StandardFloatArcGraphFunc) factory.createFloatArcGraphFunc("length");
        funcLength.setValue(ab, 2.5f);
        IObjectNodeGraphFunc funcLabel = factory.createObjectNodeGraphFunc("label");
        funcLabel.setValue(a, "A");
        IObjectArcGraphFunc funcName = factory.createObjectArcGraphFunc("name");
        funcName.setValue(ab, "AB");
        // The values are set before the functions are added, so the reads below show that
        // registering a function keeps what it already held.
        graph.addGraphFunction(funcDegree);
        graph.addGraphFunction(funcCost);
        graph.addGraphFunction(funcWeight);
        graph.addGraphFunction(funcLength);
        graph.addGraphFunction(funcLabel);
        graph.addGraphFunction(funcName);

        assertEquals(7, ((IIntNodeGraphFunc) graph.getGraphFunction("degree")).getValue(b));
        // Node a never gets a degree, so 0 is the value expected for an unset node.
        assertEquals(0, ((IIntNodeGraphFunc) graph.getGraphFunction("degree")).getValue(a));
        assertEquals(3, ((IIntArcGraphFunc) graph.getGraphFunction("cost")).getValue(ab));
        // A delta of 0f asks for exact equality; 1.5 and 2.5 are exact in binary floating point,
        // so the check cannot fail on rounding.
        assertEquals(1.5f, ((IFloatNodeGraphFunc) graph.getGraphFunction("weight")).getValue(b), 0f);
        assertEquals(2.5f, ((IFloatArcGraphFunc) graph.getGraphFunction("length")).getValue(ab), 0f);
        assertEquals("A", ((IObjectNodeGraphFunc) graph.getGraphFunction("label")).getValue(a));
        assertEquals("AB", ((IObjectArcGraphFunc) graph.getGraphFunction("name")).getValue(ab));
    }
}
