/*
 * Maps every item to null, whatever its value, for the list's item callbacks.
 */
package o

object ItemsNullMapper10 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
