/*
 * Invoking it takes the scroll mutex at PreventUserInput priority and keeps it held until the
 * calling coroutine is cancelled.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import androidx.compose.foundation.MutatorMutex as ScrollMutator

internal class MutateLambda(
    private val scrollMutator: ScrollMutator
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Holds the mutator until cancelled, blocking user input meanwhile.
        scrollMutator.mutate(MutatePriority.PreventUserInput) {
            // Never returns normally, so only cancellation ends the block and releases the mutex.
            awaitCancellation()
        }
    }
}
