/*
 * Accepts every lock event and ignores it.
 */
package app

object NoOpLockEventListener : LockEventListener {
    override fun onEvent(cause: String, lockType: String) = Unit
}
