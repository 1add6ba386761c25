/*
 * Plays an android.graphics.Movie as an animated Drawable by rendering each frame into an
 * offscreen bitmap and drawing that bitmap scaled onto the target canvas. draw derives the frame
 * time from uptime elapsed since start, sets it on the movie, and keeps invalidating itself while
 * running and within repeatCount; otherwise it stops. updateBounds rebuilds the bitmap, its scale
 * and its offsets only when the destination bounds change, and drawFrame relies on that state.
 * start and stop toggle running and notify the registered callbacks.
 */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import coil.size.Scale
import coil.transform.PixelOpacity

class MovieDrawable(
    val movie: Movie,
    private val config: Bitmap.Config,
    private val scale: Scale
) : Drawable(), AnimatableWithCallbacks {

    // -1 repeats the animation forever
    var repeatCount: Int = -1
    var pixelOpacity: PixelOpacity = PixelOpacity.UNCHANGED

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // Opaque only at full alpha, and only when pixelOpacity forces it or is UNCHANGED and the
        // movie itself reports opacity.
        return if (paint.alpha == 0xFF && (pixelOpacity == PixelOpacity.OPAQUE || (pixelOpacity == PixelOpacity.UNCHANGED && movie.isOpaque))) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }

    val callbacks = mutableListOf<AnimatableWithCallbacks.Callback>()
    private var frameBitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    private val lastBounds = Rect()
    private val canvasBounds = Rect()
    /**
     * bitmapScale maps movie pixels to bitmap pixels; movieScale and the offsets map the bitmap
     * onto the drawable bounds.
     */
    private var bitmapScale = 1f
    private var movieScale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var running = false
    private var startTime = 0L
    /**
     * Refreshed only while running, so a stopped drawable keeps showing the same frame.
     */
    private var uptimeMillis = 0L
    var isCropped: Boolean = false
    var picture: Picture? = null
    init {
        // Hardware bitmaps are immutable and cannot back the Canvas that updateBounds creates for
        // each frame bitmap.
        if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE) {
            throw IllegalArgumentException("Bitmap config must not be hardware.".toString())
        }
    }

    override fun draw(canvas: Canvas) {
        val duration = movie.duration()
        // With duration 1000 and 2500 ms elapsed, repeat is 2 and time is 500; once repeat exceeds
        // a non-negative repeatCount, time is pinned to duration and invalidation ends. A zero
        // duration draws time 0 and stops.
        val (time, invalidate) = if (duration != 0) {
            if (running) {
                uptimeMillis = SystemClock.uptimeMillis()
            }
            val offset = (uptimeMillis - startTime).toInt()
            val repeat = offset / duration
            val invalidate = repeatCount == -1 || repeat <= repeatCount
            if (invalidate) {
                offset - repeat * duration
            } else {
                duration
            } to invalidate
        } else {
            0 to false
        }
        movie.setTime(time)
        // In cropped mode the bounds come from the whole canvas, and the canvas is scaled by
        // 1/bitmapScale so the bitmap is drawn back at movie size.
        if (isCropped) {
            canvasBounds.set(0, 0, canvas.width, canvas.height)
            updateBounds(canvasBounds)
            val saveCount = canvas.save()
            try {
                val scale = 1f / bitmapScale
                canvas.scale(scale, scale)
                drawFrame(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } else {
            updateBounds(bounds)
            drawFrame(canvas)
        }
        // Not running or past the last repeat: stop notifies callbacks only if it was still
        // running.
        if (running && invalidate) {
            invalidateSelf()
        } else {
            stop()
        }
    }

    private fun drawFrame(canvas: Canvas) {
        // Nothing is drawn until updateBounds has created the bitmap, for example when the movie
        // has no size.
        val bitmapCanvas = bitmapCanvas ?: return
        val frameBitmap = frameBitmap ?: return
        // Clears the previous frame so transparent areas do not keep old pixels.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val bitmapSaveCount = bitmapCanvas.save()
        try {
            bitmapCanvas.scale(bitmapScale, bitmapScale)
            movie.draw(bitmapCanvas, 0f, 0f, paint)
            picture?.draw(bitmapCanvas)
        } finally {
            bitmapCanvas.restoreToCount(bitmapSaveCount)
        }
        val canvasSaveCount = canvas.save()
        try {
            canvas.translate(offsetX, offsetY)
            canvas.scale(movieScale, movieScale)
            canvas.drawBitmap(frameBitmap, 0f, 0f, paint)
        } finally {
            canvas.restoreToCount(canvasSaveCount)
        }
    }

    override fun setAlpha(alpha: Int) {
        require(alpha in 0..255) { "Invalid alpha: $alpha" }
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    private fun updateBounds(bounds: Rect) {
        // lastBounds is stored before the size check, so a movie with no size is not retried for
        // the same bounds.
        if (lastBounds == bounds) return
        lastBounds.set(bounds)
        val dstWidth = bounds.width()
        val dstHeight = bounds.height()
        val srcWidth = movie.width()
        val srcHeight = movie.height()
        if (srcWidth <= 0 || srcHeight <= 0) return
        val bitmapMultiplier = if (isCropped) {
            DstSizeResolver.computeScaleMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
        } else {
            // Capped at 1 so the offscreen bitmap never exceeds the movie's size; movieScale
            // enlarges it on the canvas instead.
            DstSizeResolver.computeScaleMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale).coerceAtMost(1.0)
        }
        bitmapScale = bitmapMultiplier.toFloat()
        val bitmapWidth = (srcWidth * bitmapScale).toInt()
        val bitmapHeight = (srcHeight * bitmapScale).toInt()
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config)
        // The old bitmap is recycled only after its replacement exists.
        frameBitmap?.recycle()
        frameBitmap = bitmap
        bitmapCanvas = Canvas(bitmap)
        if (isCropped) {
            movieScale = 1f
            offsetX = 0f
            offsetY = 0f
        } else {
            movieScale = DstSizeResolver.computeScaleMultiplier(bitmapWidth, bitmapHeight, dstWidth, dstHeight, scale).toFloat()
            // With movieScale 1, a 100x50 bitmap in 100x100 bounds at top 0 gets offsetY (100 -
            // 50) / 2 = 25, centring it.
            offsetX = bounds.left + (dstWidth - bitmapWidth * movieScale) / 2f
            offsetY = bounds.top + (dstHeight - bitmapHeight * movieScale) / 2f
        }
    }

    override fun getIntrinsicWidth() = movie.width()

    override fun getIntrinsicHeight() = movie.height()

    override fun isRunning() = running

    override fun start() {
        if (running) return
        running = true
        // Resetting startTime makes a restart play from the first frame.
        startTime = SystemClock.uptimeMillis()
        callbacks.forEach { it.onAnimationStart(this) }
        invalidateSelf()
    }

    override fun stop() {
        if (!running) return
        running = false
        callbacks.forEach { it.onAnimationEnd(this) }
    }

    /**
     * Pairs an uptime with a position; toString formats the position through PackedFloats.
     */
    class HistoricalChange(
        var uptimeMillis: Long,
        var position: Long
    ) {
        override fun toString(): String {
            return "HistoricalChange(uptimeMillis=$uptimeMillis, position=${PackedFloats.format(position)})"
        }
    }
}
