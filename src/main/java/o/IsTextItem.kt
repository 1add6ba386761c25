/*
 * Type check that returns true only for TextItem instances; null gives false.
 */
package o

object IsTextItem : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is TextItem
    }
}
