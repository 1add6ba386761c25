package di

import coil.ImageLoader as StateMarker

object LoadingTypeUpdater : () -> StateMarker {
    // Copies the shared loader, keeping its options except the third flag (respectCacheHeaders), which is turned off.
    override fun invoke(): StateMarker {
        val builder = CrashReportsFeature.stateMarker.newBuilder()
        builder.respectCacheHeaders(false)
        return builder.build()
    }
}
