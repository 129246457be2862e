package br.com.r4j.graph.events;

import br.com.r4j.graph.IDirectedArc;

import java.util.EventObject;

/**
 * ArcEvent encapsulated the information related to the insertion or deletion of
 * an arc belonging to an IEditableGraph.
 */
public class ArcEvent extends EventObject {

    /**
     * Package-visible field, so classes in this package can read or replace the arc after
     * construction.
     */
    IDirectedArc myArc = null;

    /**
     * Constructs an ArcEvent instance for the given arc and source.
     *
     * @param anArc  The deleted or inserted arc.
     * @param aSource The source of this ArcEvent instance.
     */
    public ArcEvent(IDirectedArc anArc, Object aSource) {
        // EventObject rejects a null source, so every ArcEvent must name the graph that raised it.
        super(aSource);
        myArc = anArc;
    }

    /**
     * Returns the affected or changed arc.
     *
     * @return The arc that was used to create this ArcEvent instance.
     */
    public IDirectedArc getArc() {
        // May return null, because the constructor accepts a null arc.
        return myArc;
    }
}
