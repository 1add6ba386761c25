/*
 * Item key function that returns null for any item it is given.
 */
package o

object NoItemKeyFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
