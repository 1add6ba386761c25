/*
 * Type check that returns true only for FooterItem instances; null gives false.
 */
package o

object IsFooterItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is FooterItem
    }
}
