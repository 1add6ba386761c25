package o

/**
 * Forwards the state's primary value and the held views' target to ScrollSynchronizer.sync, with
 * null last.
 */
class ScrollSyncStart(private val views: ScrollViews) : (ScrollState) -> Unit {
    override fun invoke(state: ScrollState) {
        ScrollSynchronizer.Companion.sync(
            state.primary,
            views.target,
            null
        )
    }
}
