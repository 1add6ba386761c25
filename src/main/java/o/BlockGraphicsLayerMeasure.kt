/*
 * Open ChildSearch that holds a function from GraphicsLayerInfo to GroupResult.
 */
package o

open class BlockGraphicsLayerMeasure(private val function: Function1<GraphicsLayerInfo, GroupResult>) : ChildSearch {
}
