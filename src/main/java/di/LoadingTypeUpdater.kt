package di

object LoadingTypeUpdater : () -> StateMarker {
    // Copies the shared loader, keeping its options except the third flag, which is turned off.
    override fun invoke(): StateMarker {
        val builder = CrashReportsFeature.stateMarker.newBuilder()
        val options = builder.options
        builder.options = LoadingOptions(
            options.addLastModifiedToCacheKey,
            options.networkObserverEnabled,
            false,
            options.bitmapParallelism,
            options.exifOrientationPolicy,
        )
        return builder.build()
    }
}
