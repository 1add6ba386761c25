package o

/**
 * Syncs the state's primary value and then its secondary value against the held views' target,
 * each through ScrollSynchronizer.sync with null last.
 */
class ScrollSyncBothAlt(private val views: ScrollViews) : (ScrollState) -> Unit {
    override fun invoke(state: ScrollState) {
        ScrollSynchronizer.Companion.sync(
            state.primary,
            views.target,
            null
        )

        ScrollSynchronizer.Companion.sync(
            state.secondary,
            views.target,
            null
        )
    }
}
