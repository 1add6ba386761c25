/*
 * Predicate that returns true only for ExecutorServiceItem instances, false otherwise, including
 * null.
 */
package o

import kotlin.jvm.functions.Function1

internal object ExecutorServiceFilter : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean = it is ExecutorServiceItem
}
