package o

/**
 * Forwards the state's primary value and the held sentinel to ScrollSynchronizer.sync, passing
 * null as the third argument.
 */
class ScrollSyncParcel(private val sentinel: SentinelFactory.Sentinel) : (ScrollState) -> Unit {
    override fun invoke(state: ScrollState) {
        ScrollSynchronizer.Companion.sync(
            state.primary,
            sentinel,
            null
        )
    }
}
