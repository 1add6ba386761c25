/*
 * Composes the outer layer of the offline screen. It first calls ThemeHost.V3 with a lambda that
 * runs OfflineNavigation for the fragment. It then wraps the body in an OfflineContentLambda and
 * shows it through ScrollableHost.Show. Every constructor field is forwarded unchanged to
 * OfflineContentLambda.
 */
package com.prirero.android.offline

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.ComposableLambdas
import o.DebugFlags
import o.ScrollableHost
import o.TabContent
import o.ThemeHost
import o.ThemeMapping
import o.UserAction

internal class OfflineScaffoldLambda(
	private val fragment: OfflineHomeFragment,
	private val enabled: Boolean,
	private val userAction: UserAction,
	private val contentColor: Long,
	private val containerColor: Long,
	private val themeMapping: ThemeMapping,
	private val textColor: Long,
	private val iconColor: Long,
	private val tabContent: TabContent,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

	override fun invoke(c: Composer?, i: Int) {
		// Skips when nothing changed and the composer allows skipping
		if (i and 0xb != 2 || !c!!.skipping) {
			if (DebugFlags.traceStatus?.isEnabled() == true) {
				Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:105)", "")
			}
			// This runs before the content lambda is built, on every composition that is not
			// skipped.
			ThemeHost.V3(false, { OfflineNavigation(fragment) }, c, 0, 1)
			val offlineContentLambda = ComposableLambdas.composable(
				c,
				470225095,
				OfflineContentLambda(enabled, userAction, contentColor, containerColor, themeMapping, textColor, iconColor, fragment, tabContent)
			) as Function2<*, *, *>
			// The content lambda is the only non-null slot, and the two trailing ints are passed
			// unchanged.
			ScrollableHost.Show(
				null,
				null,
				null,
				offlineContentLambda as Function2<Composer?, Int, Unit>,
				c,
				3072,
				7
			)
		} else {
			// When this is skipped, the composer jumps past the group, so no theme, navigation or
			// content call runs.
			c.skipToGroupEnd()
		}
	}

}
