package o

/**
 * What a TaskQueue's queued graphics-layer actions receive.
 */
class GraphicsLayerInfo
