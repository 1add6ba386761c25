/*
 * Draws the toolbar's close icon from a composable lambda that takes a composer and a change mask.
 * When the call can't be skipped, it reads the tint from the shared color state through
 * HomeFeedComposeFragment. It builds the vector icon on first use and keeps it in
 * ComposeSupport.closeIcon. It then passes icon and tint to ScrollHandler.drawIcon, and later
 * calls reuse the kept icon instead of rebuilding the path.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import o.ComposeContext
import o.ComposeSupport
import o.DpFactory
import o.FillBrush
import o.PathBuilder
import o.PathCommand
import o.ScrollHandler
import o.SolidFill
import o.StrokeCaps
import o.StrokeJoins
import o.VectorDefaults
import o.VectorIcon

internal class CollapsingToolbarContent(
    private val colorHolder: State<Color>
) : Lambda<Unit>(2), Function2<ComposeContext, Int, Unit> {

    override fun invoke(composer: ComposeContext, changed: Int) {
        // Nothing changed and the composer may skip: leave this group as it is.
        if ((changed and 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The tint is read on every call that isn't skipped, so a change in colorHolder shows
            // on the next recomposition even though the icon itself is kept.
            val tint = HomeFeedComposeFragment.toolbarColor(this.colorHolder)
            var closeIcon = ComposeSupport.closeIcon
            if (closeIcon == null) {
                // The close icon is built once and then kept in ComposeSupport.
                val builder = VectorIcon.Builder("Filled.Close", DpFactory.of(24.0f), DpFactory.of(24.0f))
                val fillType = VectorDefaults.defaultFillType()
                val fill: FillBrush = SolidFill(Color.defaultColor(), 0.toByte())
                val strokeCap = StrokeCaps.defaultCap()
                val strokeJoin = StrokeJoins.defaultJoin()
                val path = PathBuilder()
                // Coordinates are in the 24 by 24 viewport set on the builder: the path starts at
                // 19,6.41 and traces twelve straight edges, including the closing one, around two
                // crossing bars that meet at the center 12,12.
                path.nodes.add(PathCommand.MoveTo(19.0f, 6.41f))
                path.nodes.add(PathCommand.LineTo(17.59f, 5.0f))
                path.nodes.add(PathCommand.LineTo(12.0f, 10.59f))
                path.nodes.add(PathCommand.LineTo(6.41f, 5.0f))
                path.nodes.add(PathCommand.LineTo(5.0f, 6.41f))
                path.nodes.add(PathCommand.LineTo(10.59f, 12.0f))
                path.nodes.add(PathCommand.LineTo(5.0f, 17.59f))
                path.nodes.add(PathCommand.LineTo(6.41f, 19.0f))
                path.nodes.add(PathCommand.LineTo(12.0f, 13.41f))
                path.nodes.add(PathCommand.LineTo(17.59f, 19.0f))
                path.nodes.add(PathCommand.LineTo(19.0f, 17.59f))
                path.nodes.add(PathCommand.LineTo(13.41f, 12.0f))
                path.nodes.add(PathCommand.ClosePath.INSTANCE)
                closeIcon = builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f,
                        0.0f, 1.0f, 0.0f).build()
                // Storing the result makes the null check above fail on later calls, so the
                // builder work runs only while the field is empty.
                ComposeSupport.closeIcon = closeIcon
            }
            // The same icon object is drawn with whatever tint was read on this call.
            ScrollHandler.drawIcon(closeIcon, "very empty", null, tint, composer, 48, 4)
        }
    }
}
