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

	/**
	 * Only object-valued functions can be created; the other kinds throw.
	 */
	public IIntNodeGraphFunc createIntNodeGraphFunc(String aName) {
		throw new java.lang.UnsupportedOperationException();
	}

	public IIntArcGraphFunc createIntArcGraphFunc(String aName) {
		throw new java.lang.UnsupportedOperationException();
	}

	public IFloatNodeGraphFunc createFloatNodeGraphFunc(String aName) {
		throw new java.lang.UnsupportedOperationException();
	}

	public IFloatArcGraphFunc createFloatArcGraphFunc(String aName) {
		throw new java.lang.UnsupportedOperationException();
	}

	public IObjectNodeGraphFunc createObjectNodeGraphFunc(String aName) {
		return new StandardObjectNodeGraphFunc(aName);
	}

	public IObjectArcGraphFunc createObjectArcGraphFunc(String aName) {
		return new StandardObjectArcGraphFunc(aName);
	}

}
