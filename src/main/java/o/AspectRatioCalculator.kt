package o

internal class AspectRatioCalculator(private val painter: RemoteImagePainter) : () -> Float {
    override fun invoke(): Float {
        // Reads the painter's current load state; until it reaches Success the ratio falls back to
        // 1.0.
        val state = (painter.loadState as StateValue<*>).currentValue() as RemoteImagePainter.LoadState
        val success: RemoteImagePainter.LoadState.Success? =
            if (state is RemoteImagePainter.LoadState.Success) state else null
        return if (success != null)
            // Width over height of the loaded image, e.g. 1200 by 800 gives 1.5.
            ImageSizes.width(success.result.image()) / ImageSizes.height(success.result.image())
        else 1.0f
    }
}
