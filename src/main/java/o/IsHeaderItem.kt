/*
 * Type check that returns true only for HeaderItem instances; null gives false.
 */
package o

object IsHeaderItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is HeaderItem
    }
}
