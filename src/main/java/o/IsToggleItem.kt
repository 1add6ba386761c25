/*
 * Type check that returns true only for ToggleItem instances; null gives false.
 */
package o

object IsToggleItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ToggleItem
    }
}
