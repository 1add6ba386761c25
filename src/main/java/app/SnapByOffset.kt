/*
 * Jumps refresh progress by offset from its current value, without animation.
 */
package app

internal suspend fun snapByOffset(
    refreshState: RefreshState,
    offset: Float,
) {
    refreshState.progress.snapTo(
        refreshState.progress.value + offset,
    )
}
