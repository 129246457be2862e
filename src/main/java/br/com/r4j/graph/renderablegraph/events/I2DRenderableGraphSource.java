package br.com.r4j.graph.renderablegraph.events;

/**
 * Enables the registration of I2DRenderableGraphListener instances to be
 * notified of interactions with nodes or arcs.
 */
public interface I2DRenderableGraphSource {

    /**
     * Registers the given I2DRenderableGraphListener to be notified of events
     * (arcPressed, arcReleased, etc.).
     *
     * @param aListener An instance of an object that implements
     *                  I2DRenderableGraphListener.
     */
    public void addI2DRenderableGraphListener(I2DRenderableGraphListener aListener);

    /**
     * Removes the given I2DRenderableGraphListener instance.
     *
     * @param aListener An instance of an object implements
     *                  I2DRenderableGraphListener that was previously
     *                  registered.
     */
    public void removeI2DRenderableGraphListener(I2DRenderableGraphListener aListener);
}
