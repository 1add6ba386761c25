/*
 * Type check that returns true only for ActionItem instances; null gives false.
 */
package o

object IsActionItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ActionItem
    }
}
