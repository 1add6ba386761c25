/*
 * A suspending submit-by-index contract, with a companion helper that only forwards to the owner.
 */
package o

/**
 * The owner of a screen's pending actions: [submitAction] submits the action at an index once its
 * confirmation is accepted (ResetAndLaunchAction closes both dialogs, then launches
 * LaunchPendingActionCoroutine, which submits it).
 */
interface PendingActionOwner {
    /** Submits this owner's action at [index]. */
    suspend fun submitAction(index: Int)

    companion object {
        /** Submits the action at [index] of [owner]. */
        suspend fun submitAction(owner: PendingActionOwner, index: Int) {
            // Suspends until the owner's submitAction returns, and any exception it throws passes
            // straight through.
            owner.submitAction(index)
        }
    }
}
