/*
 * Converts a Number argument to Int; any other input throws ClassCastException.
 */
package o

import kotlin.jvm.functions.Function1

object PendingErrorCountMapper : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        val count = p1 as Number
        return count.toInt()
    }

}
