/*
 * Creates named, empty per-node and per-arc value tables in int, float and Object flavours, one
 * method per flavour. Each call returns a fresh function that a graph only recalculates after it
 * is passed to addGraphFunction.
 */
package br.com.r4j.graph.standardgraphimpl;

import br.com.r4j.graph.IFloatArcGraphFunc;
import br.com.r4j.graph.IFloatNodeGraphFunc;
import br.com.r4j.graph.IGraphFuncFactory;
import br.com.r4j.graph.IIntArcGraphFunc;
import br.com.r4j.graph.IIntNodeGraphFunc;
import br.com.r4j.graph.IObjectArcGraphFunc;
import br.com.r4j.graph.IObjectNodeGraphFunc;

/**
 * Standard Graph Factory Implementation.
 **/

public class StandardGraphFuncFactory implements IGraphFuncFactory {

	public StandardGraphFuncFactory() {
		super();
	}

	public IIntNodeGraphFunc createIntNodeGraphFunc(String aName) {
		return new StandardIntNodeGraphFunc(aName);
	}

	public IIntArcGraphFunc createIntArcGraphFunc(String aName) {
		return new StandardIntArcGraphFunc(aName);
	}

	public IFloatNodeGraphFunc createFloatNodeGraphFunc(String aName) {
		return new StandardFloatNodeGraphFunc(aName);
	}

	public IFloatArcGraphFunc createFloatArcGraphFunc(String aName) {
		return new StandardFloatArcGraphFunc(aName);
	}

	public IObjectNodeGraphFunc createObjectNodeGraphFunc(String aName) {
		return new StandardObjectNodeGraphFunc(aName);
	}

	public IObjectArcGraphFunc createObjectArcGraphFunc(String aName) {
		return new StandardObjectArcGraphFunc(aName);
	}

}
