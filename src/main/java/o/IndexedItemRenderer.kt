/*
 * Same as an index-to-item adapter: converts the Number index to Int and applies renderer to that
 * item.
 */
package o

class IndexedItemRenderer(
    private val renderer: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(i: Any?): Any? {
        return this.renderer(this.items[(i as Number).toInt()])
    }
}
