/*
 * Pairs a display name with a longer description; toString returns the name.
 */
package br.com.r4j.graph;

public class GraphFlavor {

    private String myStrName;
    private String myStrDescription;

    /**
     * Package-private, so only classes in this package can create flavors.
     */
    GraphFlavor(String aName, String aDescription) {
        myStrName = aName;
        myStrDescription = aDescription;
    }

    public String getDescription() {
        return myStrDescription;
    }

    public String toString() {
        return myStrName;
    }
}
