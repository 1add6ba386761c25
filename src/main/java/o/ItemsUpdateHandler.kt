/*
 * Base for handlers that add and remove animation items and draw a selection highlight through a
 * HorizontalMinHeightBlock built from the horizontal flag and the column-weight state.
 * drawSelection requires that block to be set and throws on the non-null assertion otherwise, so
 * instances from the no-argument constructor must assign it first. The fill color is scaled by the
 * block's current transition value, and nothing is drawn when that value is not positive.
 */
package o

import kotlinx.coroutines.CoroutineScope

abstract class ItemsUpdateHandler : UploadWorker {
    @JvmField
    var block: HorizontalMinHeightBlock? = null

    internal constructor() {
        block = null
    }

    constructor(horizontal: Boolean, state: MessageListHolder<ColumnWeight>) {
        block = HorizontalMinHeightBlock(horizontal, state)
    }

    public abstract fun addItem(item: AnimationValueSource.Item, scope: CoroutineScope)

    abstract fun removeItem(item: AnimationValueSource.Item)

    fun drawSelection(
        ctx: SelectionCopy,
        mainThickness: Float,
        fillColor: Long
    ) {
        val blk = block!!
        // When mainThickness is NaN, the minor thickness is measured from the block's enabled flag
        // and the canvas size instead of at the given thickness.
        val minorThickness = (if (mainThickness.isNaN())
            HorizontalMaxHeightBlock.measure(ctx, blk.enabled, ctx.size)
        else
            ctx.measureAt(mainThickness))
        val transition = blk.read.sizeSource.source.write().toFloat()
        // Example: a transition of 0.5 passes the fill color to ColorPalette.scale with 0.5, while
        // 0 or a negative value skips drawing entirely.
        if (transition > 0f) {
            val rgba = ColorPalette.scale(fillColor, transition)
            if (blk.enabled) {
                // draw clipped to the current bounds, then put the canvas and size back
                val cornerRadius = TextDrawing.start(ctx.size)
                val inset = TextDrawing.top(ctx.size)
                val contour = TextKeyProcessor.keyProcessor.read()
                val positions = ctx.write()
                val saved = positions.write()
                positions.read().release()
                positions.drawer().write(0f, 0f, cornerRadius, inset, contour)
                ctx.drawHorizontal(rgba, minorThickness)
                positions.read().restore()
                positions.resize(saved)
            } else {
                ctx.drawHorizontal(rgba, minorThickness)
            }
        }
    }

}
