/*
 * Produces the saveable form of the current value by reading both states at call time. The first
 * state holds the saver and the second holds the value. Saving runs in a scope that checks
 * savability against the given registry.
 */
package o

import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ValueProviderLambda(
    private val first: State<*>,
    private val second: State<*>,
    private val registry: SaveableStateRegistry,
) : Lambda<Any?>(0), Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        with(first.value as Saver<Any?, Any>) {
            PinnableParentRead(registry).save(second.value)
        }
}
