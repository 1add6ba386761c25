package app

/** Work that can be stopped before it ends (DeferredCancellable). */
interface Cancellable {
    fun cancel()
}

/** What a pending image request (DeferredCancellable's job) ends with: coil's image result. */
typealias TaskResult = coil.request.ImageResult
