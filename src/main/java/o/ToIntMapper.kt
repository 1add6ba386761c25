/*
 * Casts its argument to Number and returns toInt(); null or non-Number values throw.
 */
package o

object ToIntMapper : (Any?) -> Int {
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
