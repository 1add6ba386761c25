/*
 * Turns an index-taking lambda into an item one: converts the Number to Int, reads that item and
 * applies mapper.
 */
package o

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(i: Any?): Any? {
        return this.mapper(this.items[(i as Number).toInt()])
    }
}
