/*
 * Implements GestureFilter with nearly every operation throwing UnsupportedOperationException. The
 * two drawPlaced overloads delegate instead: one to the four-float drawPressed, which throws, and
 * the other to GestureFilterDefaults. The nested ImageCache keeps an offscreen image, a filter
 * created over it and a reusable draw-state holder. Its draw method renders a caller's lambda into
 * the image, and drawCached then draws that image into another canvas. draw must run before
 * drawCached.
 */
package o

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

class UnsupportedGestureFilter : GestureFilter {
    override fun drawPressed(state: PressState, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawPressed(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawPlaced(rect: Rect, clipOp: Int) {
        // This forwards to the four-float overload, which throws, so the call throws as well.
        drawPressed(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
            clipOp
        )
    }

    override fun drawPressed(values: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun onDetach() {
        throw UnsupportedOperationException()
    }

    override fun drawScrolled(
        a: Float,
        b: Float,
        c: Float,
        d: Float,
        e: Float,
        f: Float,
        flag: Boolean,
        scroll: ScrollState
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawScrolled(key: Long, alpha: Float, scroll: ScrollState) {
        throw UnsupportedOperationException()
    }

    override fun drawTapped(
        tap: TapState,
        key: Long,
        scroll: ScrollState
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawTapped(
        tap: TapState,
        a: Long,
        b: Long,
        c: Long,
        d: Long,
        scroll: ScrollState
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawTapped(
        a: Long,
        b: Long,
        scroll: ScrollState
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawPressed(
        press: PressState,
        scroll: ScrollState
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawPressed(
        a: Float,
        b: Float,
        c: Float,
        d: Float,
        scroll: ScrollState
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawPlaced(rect: Rect, scroll: ScrollState) {
        // Unlike its siblings, this defers to GestureFilterDefaults, so its outcome depends on
        // that helper.
        GestureFilterDefaults.drawPlaced(this, rect, scroll)
    }

    override fun drawPressed(
        a: Float,
        b: Float,
        c: Float,
        d: Float,
        e: Float,
        f: Float,
        scroll: ScrollState
    ) {
        throw UnsupportedOperationException()
    }

    override fun onPause() {
        throw UnsupportedOperationException()
    }

    override fun onStop() {
        throw UnsupportedOperationException()
    }

    override fun drawPressed(value: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawPressed() {
        throw UnsupportedOperationException()
    }

    override fun drawPressed(a: Rect, scroll: ScrollState) {
        throw UnsupportedOperationException()
    }

    override fun drawOffset(a: Float, b: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawPressed(a: Float, b: Float) {
        throw UnsupportedOperationException()
    }

    class ImageCache {
        /**
         * The filter and the image are always assigned together in draw, and the filter is created
         * from that image.
         */
        private var gesture: GestureFilter? = null
        private var tap: TapState? = null
        /**
         * Records the size from the most recent draw, and drawCached passes it on when drawing the
         * cached image.
         */
        private var lastKey: Long = IntSize.zero()
        private val holder: CanvasDrawState = CanvasDrawState()

        fun draw(
            key: Long,
            type: Density,
            direction: androidx.compose.ui.unit.LayoutDirection,
            function: (Canvas) -> Unit
        ) {
            var c = tap
            var g = gesture
            // Reallocate the image when none exists yet or the requested size does not fit.
            if (c == null || g == null || IntSize.width(key) > c.width || IntSize.height(key) > c.height) {
                c = PlacedScaling.createImage(IntSize.width(key), IntSize.height(key), 0, false, null, 28)
                g = GestureFilters.create(c)
                tap = c
                gesture = g
            }
            lastKey = key
            val finalKey = PlacedScaling.keyOf(key)
            // Saves the holder's current density, direction, filter and key so they can be
            // restored once drawing ends.
            val previousState = holder.state
            val previousType = previousState.type
            val previousDirection = previousState.direction
            val previousFilter = previousState.filter
            val previousKey = previousState.key
            holder.state.apply {
                this.type = type
                this.direction = direction
                this.filter = g
                this.key = finalKey
            }
            // drawPressed before the lambda and onStop after it bracket all drawing into the
            // filter; the image's drawPressed runs only after the state is restored.
            g.drawPressed()
            // The holder is handed to the lambda as its drawing target; the cast throws if the
            // holder is not a Canvas.
            val scope = holder as Canvas
            // Clear the cached image before drawing the new content.
            CanvasDefaults.fillRect(scope, ColorDefaults.clearColor(), 0L, 0L, 0.0f, null, null,
                BlendModeDefaults.clearMode(), 62, null)
            function(scope)
            g.onStop()
            // Restores the saved state so the holder carries no values from this draw into later
            // uses.
            holder.state.apply {
                this.type = previousType
                this.direction = previousDirection
                this.filter = previousFilter
                this.key = previousKey
            }
            c.drawPressed()
        }

        fun drawCached(
            target: Canvas,
            alpha: Float,
            filter: ImageColorFilter?
        ) {
            val c = tap
            // The image exists only after draw has run once; before that, this throws
            // IllegalStateException.
            if (c != null) {
                CanvasDefaults.drawImage(target, c, 0L, lastKey, 0L, alpha, null, filter, 0, 0, 858, null)
            } else {
                throw IllegalStateException("drawCachedImage must be invoked first before attempting to draw the result into another destination".toString())
            }
        }
    }
}
