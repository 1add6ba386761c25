/*
 * Type check that returns true only for SectionItem instances; null gives false.
 */
package o

object IsSectionItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is SectionItem
    }
}
