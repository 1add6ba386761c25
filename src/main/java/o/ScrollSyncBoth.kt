/*
 * Calls ScrollSynchronizer.sync twice, first with the state's primary value and then its secondary
 * value, each paired with the held views' target and null.
 */
package o

class ScrollSyncBoth(private val views: ScrollViews) : (ScrollState) -> Unit {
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
