/*
 * Turns a list position into a key by applying f to the element there.
 */
package o

class ItemsIndexMapper10(
    private val f: (Any?) -> Any?,
    private val l: List<Any>
) : (Any?) -> Any? {
    override fun invoke(rawIndex: Any?): Any? {
        val index = (rawIndex as Number).toInt()
        return f(l[index])
    }
}
