package br.com.r4j.graph;

/**
 * This abstract factory allows the construction of behaviour concrete classes
 * that implements each of the available types of graph functions.
 */
public interface IGraphFuncFactory {

    /**
     * Creates an IIntNodeGraphFunc that returns an integer value associated
     * with a node.
     *
     * @param aName The name that will be assigned to this IIntNodeGraphFunc
     * @return A new instance of an IIntNodeGraphFunc.
     */
    public IIntNodeGraphFunc createIntNodeGraphFunc(String aName);

    /**
     * Creates an IIntArcGraphFunc that returns an integer value associated
     * with an arc.
     *
     * @param aName The name that will be assigned to this IIntArcGraphFunc
     * @return A new instance of an IIntArcGraphFunc.
     */
    public IIntArcGraphFunc createIntArcGraphFunc(String aName);

    /**
     * Creates an IFloatNodeGraphFunc that returns a float value associated
     * with a node.
     *
     * @param aName The name that will be assigned to this IFloatNodeGraphFunc
     * @return A new instance of an IFloatNodeGraphFunc.
     */
    public IFloatNodeGraphFunc createFloatNodeGraphFunc(String aName);

    /**
     * Creates an IFloatArcGraphFunc that returns a float value associated
     * with an arc.
     *
     * @param aName The name that will be assigned to this IFloatArcGraphFunc
     * @return A new instance of an IFloatArcGraphFunc.
     */
    public IFloatArcGraphFunc createFloatArcGraphFunc(String aName);

    /**
     * Creates an IObjectNodeGraphFunc that returns a java.lang.Object associated
     * with nodes.
     *
     * @param aName The name that will be assigned to this IObjectNodeGraphFunc
     * @return A new instance of an IObjectNodeGraphFunc.
     */
    public IObjectNodeGraphFunc createObjectNodeGraphFunc(String aName);

    /**
     * Creates an IObjectArcGraphFunc that returns a java.lang.Object associated
     * with arcs.
     *
     * @param aName The name that will be assigned to this IObjectArcGraphFunc
     * @return A new instance of an IObjectArcGraphFunc.
     */
    public IObjectArcGraphFunc createObjectArcGraphFunc(String aName);

}
