/*
 * Suspends while the refresh progress animates to the given value.
 */
package app

internal suspend fun animateToValue(
    refreshState: RefreshState,
    value: Float,
) = refreshState.progress.animateTo(value)
