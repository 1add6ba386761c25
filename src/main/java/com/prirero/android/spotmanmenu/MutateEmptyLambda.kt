package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.MutatorMutex as ScrollMutator

internal class MutateEmptyLambda(
    private val scrollMutator: ScrollMutator
) {
    /**
     * Returns at once after taking the mutator, leaving no mutation running afterwards.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Takes the mutator with an empty block, cancelling any ongoing mutation.
        scrollMutator.mutate(MutatePriority.PreventUserInput) {}
    }
}
