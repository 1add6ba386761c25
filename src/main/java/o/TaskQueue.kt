/*
 * Abstract base holding an optional list of GraphicsLayerInfo callbacks and an integer state, set
 * only by the two-argument constructor.
 */
package o

abstract class TaskQueue {
    private var graphicsLayers: MutableList<(GraphicsLayerInfo) -> Unit>? = null
    private var state: Int = 0

    constructor()

    constructor(graphicsLayers: MutableList<(GraphicsLayerInfo) -> Unit>, state: Int) {
        this.graphicsLayers = graphicsLayers
        this.state = state
    }
}
