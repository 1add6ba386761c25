package o

import kotlinx.coroutines.CoroutineScope

internal class LaunchPendingActionCoroutine(
    private val payload: PendingActionOwner,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the submission depends only on payload and index.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        PendingActionOwner.submitAction(this.payload, this.index)
    }
}
