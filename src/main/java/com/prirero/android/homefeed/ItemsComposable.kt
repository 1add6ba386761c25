/*
 * Draws the list entry at a given index by casting it to FeedItem and handing it to the fragment's
 * toComposable. The work is skipped when the composer reports nothing changed.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Intrinsics
import o.FeedItem
import o.`LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`

/**
 * Renders one item of the home feed list through [HomeFeedComposeFragment.toComposable].
 */
class ItemsComposable(
    private val items: List<Any?>,
    private val fragment: HomeFeedComposeFragment,
    private val flagHolder: `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`
) : Function4<PreferenceGroup.read, Int, Composer, Int, Unit> {
    override fun invoke(
        ts: PreferenceGroup.read,
        index: Int,
        composer: Composer,
        i: Int
    ) {
        // Change flags: the item is skipped when neither the scope nor the index changed
        val change = if ((i and 0xe) == 0) {
            (if (composer.IconCompatParcelizer(ts)) 4 else 2) or i
        } else {
            i
        }
        val change2 = if ((i and 0x70) == 0) {
            change or (if (composer.RemoteActionCompatParcelizer(index)) 32 else 16)
        } else {
            change
        }
        // Example: i=128 with both composer checks false gives change 130, then change2 146, and
        // 146 and 0x2db is 146, so the group is skipped if the composer is skipping.
        if ((change2 and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            // Throws ClassCastException if the entry at this index is not a FeedItem.
            val listItem = items[index] as FeedItem
            fragment.toComposable(listItem, flagHolder.write(), composer, 520)
        }
    }
}
