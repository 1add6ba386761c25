package o

import coil.size.Scale
import kotlin.ranges.coerceAtLeast

/**
 * A collection of static functions to calculate size and sample sizes.
 */
@Suppress("NOTHING_TO_INLINE")
object SampleSizes {

    /**
     * Return the power-of-two sample size by which the source is divided toward the destination.
     *
     * @param srcWidth width of source.
     * @param srcHeight height of source.
     * @param dstWidth width of destination.
     * @param dstHeight height of destination.
     * @return the sample size, never less than 1.
     */
    @JvmStatic
    fun calculateInSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale
    ): Int {
        // Integer division rounded down to a power of two, so 1000 over 300 gives 3 and then 2; a
        // source smaller than the destination gives 0, and a zero destination throws
        // ArithmeticException.
        val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
        val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)

        // For 4000x3000 into 1000x1000 the width gives 4 and the height 3, which rounds down to 2;
        // FILL takes 2 so both sides stay at least the destination size, FIT takes 4.
        val highestOneBit = when (scale) {
            Scale.FILL -> Math.min(widthInSampleSize, heightInSampleSize)
            Scale.FIT -> Math.max(widthInSampleSize, heightInSampleSize)
        }
        // Lifts the 0 from upscaling cases to 1.
        return highestOneBit.coerceAtLeast(1)
    }

    /**
     * Return how many times a bitmap from source would need to be scaled to fit or fill the
     * destination dimensions, depending on [scale].
     *
     * @param srcWidth width of source.
     * @param srcHeight height of source.
     * @param dstWidth width of destination.
     * @param dstHeight height of destination.
     * @return scale size for dstWidth &times; dstHeight.
     */
    @JvmStatic
    inline fun computeSizeMultiplier(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale
    ): Double = computeSizeMultiplier(
        srcWidth = srcWidth.toDouble(),
        srcHeight = srcHeight.toDouble(),
        dstWidth = dstWidth.toDouble(),
        dstHeight = dstHeight.toDouble(),
        scale = scale
    )

    /**
     * Return how many times a bitmap from source would need to be scaled to fit or fill the
     * destination dimensions, depending on [scale].
     *
     * @param srcWidth width of source.
     * @param srcHeight height of source.
     * @param dstWidth width of destination.
     * @param dstHeight height of destination.
     * @return scale size for srcWidth &times; srcHeight against dstWidth &times; dstHeight.
     */
    @JvmStatic
    fun computeSizeMultiplier(
        srcWidth: Double,
        srcHeight: Double,
        dstWidth: Double,
        dstHeight: Double,
        scale: Scale
    ): Double {
        // Values above 1 mean upscaling; 200x100 into 100x100 gives 0.5 and 1.0, so FILL returns
        // 1.0 and FIT 0.5. A zero source size yields Infinity or NaN.
        val widthPercent = dstWidth / srcWidth
        val heightPercent = dstHeight / srcHeight

        return when (scale) {
            Scale.FILL -> Math.max(widthPercent, heightPercent)
            Scale.FIT -> Math.min(widthPercent, heightPercent)
        }
    }
}
