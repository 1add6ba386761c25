/*
 * Declares the one call that stops work before it ends.
 */
package app

/** Work that can be stopped before it ends (DeferredCancellable). */
interface Cancellable {
    fun cancel()
}
