/*
 * Suspend helper that only writes the given float into the state and never actually suspends.
 */
package o

import androidx.compose.runtime.MutableState

internal suspend fun AnimatedFloatUpdater(value: Float, state: MutableState<Float>) {
    state.value = value
}
