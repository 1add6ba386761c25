/*
 * Builds the offline screen's scaffold when composed. It picks a background color from enabled,
 * makes a header slot showing OfflineHeader and a body slot showing OfflineListContent, and passes
 * both to ScaffoldHost.Surface. All inputs come from the constructor, so every composition that
 * runs draws the same captured state.
 */
package com.prirero.android.offline

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.ComposableLambdas
import o.DebugFlags
import o.ScaffoldHost
import o.TabContent
import o.ThemeMapping
import o.UserAction

internal class OfflineContentLambda(
	private val enabled: Boolean,
	private val userAction: UserAction,
	private val contentColor: Long,
	private val containerColor: Long,
	private val themeMapping: ThemeMapping,
	private val textColor: Long,
	private val iconColor: Long,
	private val fragment: OfflineHomeFragment,
	private val tabContent: TabContent,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

	override fun invoke(c: Composer?, i: Int) {
		// Skips when nothing changed and the composer allows skipping
		if (i and 0xb != 2 || !c!!.skipping) {
			if (DebugFlags.traceStatus?.isEnabled() == true) {
				Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:109)", "")
			}
			
			// Only enabled decides the background; each branch shifts a fixed 32-bit value into
			// the upper half of the bits given to Color.fromBits.
			val background = if (enabled)
				Color.fromBits((0xffffffffUL and 4279769370L.toULong()) shl 32)
			else
				Color.fromBits((0xffffffffUL and 4294111986L.toULong()) shl 32)
			// The header slot ignores its own composer and flags and shows userAction with the
			// given content and container colors.
			val offlineHeaderContent = ComposableLambdas.composable(c, 138029218) { d: Composer?, j: Int ->

				OfflineHeader(
					item = userAction,
					contentColor = contentColor,
					backgroundColor = containerColor
				)
			} as Function2<*, *, *>
			// The body slot receives a content argument from the scaffold but ignores it;
			// everything it shows comes from captured fields.
			val offlineListContent = ComposableLambdas.composable(c, 1227661257) { content: Any?, d: Composer?, j: Int ->

				OfflineListContent(
					themeMapping = themeMapping,
					enabled = enabled,
					userAction = userAction,
					textColor = textColor,
					iconColor = iconColor,
					fragment = fragment,
					tabContent = tabContent
				)
			} as Function3<*, *, *, *>
			// Apart from the composer, the only arguments that change here are the header lambda,
			// the background and the body lambda; the other positional arguments and the three
			// trailing ints are fixed.
			ScaffoldHost.Surface(
				null,
				null,
				offlineHeaderContent as Function2<Composer?, Int, Unit>,
				null,
				null,
				null,
				0,
				false,
				null,
				false,
				null,
				0.0f,
				0L,
				0L,
				0L,
				background,
				0L,
				offlineListContent as Function3<Any?, Composer?, Int, Unit>,
				c,
				384,
				12582912,
				98299
			)
		} else {
			c.skipToGroupEnd()
		}
	}
}
