/*
 * A stateless factory that returns a new PendingAction on every call, typed as Any.
 */
package o

internal object PendingActionFactory : () -> Any {
    override fun invoke() = PendingAction()
}
