/*
 * Callbacks that a rendered graph element receives on press, release, click and drag; the drag
 * callback receives a Point.
 */
package br.com.r4j.graph.renderablegraph.events;

import java.awt.Point;

public interface I2DRenderableGraphElementEventSink {
    public void wasPressed();

    public void wasReleased();

    public void wasClicked();

    public void wasDragged(Point aVector);
}
