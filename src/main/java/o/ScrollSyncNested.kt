package o

/**
 * Stateless: forwards the state's primary value and the state's own nested target to
 * ScrollSynchronizer.sync, with null last.
 */
object ScrollSyncNested : (ScrollState) -> Unit {
    override fun invoke(state: ScrollState) {
        ScrollSynchronizer.Companion.sync(
                state.primary,
                state.nested.target,
                null
        )
    }

}
