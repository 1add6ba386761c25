/*
 * Type check that returns true only for ButtonItem instances; null gives false.
 */
package o

object IsButtonItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ButtonItem
    }
}
