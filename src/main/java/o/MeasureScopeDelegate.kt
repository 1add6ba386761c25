/*
 * Turns a Density plus a fixed layout direction into a measure scope. Each unit conversion, and
 * the density and font scale, are read from the delegate on every call. Layout packages its
 * arguments into a MeasureResultImpl.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

class MeasureScopeDelegate(
    private val delegate: Density,
    override val layoutDirection: LayoutDirection,
) : MeasureScope {

    override val density: Float
        get() = delegate.density

    override val fontScale: Float
        get() = delegate.fontScale

    override fun toPx(dp: Float): Float {
        return delegate.toPx(dp)
    }

    override fun roundToPx(dp: Float): Int {
        return delegate.roundToPx(dp)
    }

    override fun toDp(px: Float): Float {
        return delegate.toDp(px)
    }

    override fun toPx(sp: Long): Float {
        return delegate.toPx(sp)
    }

    override fun toDpFromPx(px: Int): Float {
        return delegate.toDpFromPx(px)
    }

    override fun roundToPx(sp: Long): Int {
        return delegate.roundToPx(sp)
    }

    override fun toPxSize(dpSize: Long): Long {
        return delegate.toPxSize(dpSize)
    }

    override fun toDpSize(sp: Long): Long {
        return delegate.toDpSize(sp)
    }

    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<*, *>,
        placementBlock: Function1<*, *>,
    ): MeasureResult {
        // The scope itself is handed to the result together with the size, alignment lines and
        // placement block, in that argument order.
        return MeasureResultImpl(
            width,
            height,
            alignmentLines,
            this@MeasureScopeDelegate,
            placementBlock,
        )
    }
}
