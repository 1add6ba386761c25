/*
 * Predicate that returns true only for AnrDetectorRunnableItem instances, false otherwise,
 * including null.
 */
package o

import kotlin.jvm.functions.Function1

internal object AnrDetectorRunnableFilter : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean = it is AnrDetectorRunnableItem
}
