/*
 * Bridges a fetch step into a future by handing the completer to a FetchDataRunnable, which runs
 * through the execute method on the parcelizer's outer object.
 */
package o

import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter

class FetchDataResolver(val parcelizer: EncoderImpl.IconCompatParcelizer): CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val `this`: EncoderImpl.IconCompatParcelizer = parcelizer
        `this`.`this$0`.`MediaBrowserCompat$CustomActionResultReceiver`.execute(FetchDataRunnable(`this`, completer))

        // CallbackToFutureAdapter uses this returned object only as a debug label for the future.
        return "fetchData"
    }
}
