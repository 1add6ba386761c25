/*
 * Type check that returns true only for LinkItem instances; null gives false.
 */
package o

object IsLinkItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is LinkItem
    }
}
