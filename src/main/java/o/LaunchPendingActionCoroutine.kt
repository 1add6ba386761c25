package o

import kotlinx.coroutines.CoroutineScope

internal class LaunchPendingActionCoroutine(
    private val owner: PendingActionOwner,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the submission depends only on owner and index.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        PendingActionOwner.submitAction(this.owner, this.index)
    }
}
