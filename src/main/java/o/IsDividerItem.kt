/*
 * Type check that returns true only for DividerItem instances; null gives false.
 */
package o

object IsDividerItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is DividerItem
    }
}
