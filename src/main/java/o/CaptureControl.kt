/*
 * complete does nothing while completer is null. Once it is set, the first result completes the
 * future and the completer ignores any later result.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

class CaptureControl {
    /**
     * Holds the completer of a future that a capture result completes later.
     */
    class PendingResult {
        @JvmField
        var completer: CallbackToFutureAdapter.Completer<Any?>? = null

        fun complete(result: Any?) {
            completer?.set(result)
        }
    }
}
