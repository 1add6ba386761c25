/*
 * Keeps one keyed wrapper around SpotManMenuContentLambda and returns that same instance on every
 * call.
 */
package o

import androidx.compose.runtime.Composer

internal object SpotManMenuSingletons {
    private var lambda1: Function4<ItemScope, DpFactory, Composer, Int, Unit> =
        KeyedComposableLambda(683269486, false).apply { update(SpotManMenuContentLambda) }
            as Function4<ItemScope, DpFactory, Composer, Int, Unit>

    fun contentLambda(): Function4<ItemScope, DpFactory, Composer, Int, Unit> {
        return lambda1
    }
}
