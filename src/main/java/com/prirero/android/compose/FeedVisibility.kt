/*
 * rememberUpdatedState lets the derived state, which is kept per listState, read the newest blocks
 * list without being rebuilt. derivedStateOf recomputes when the layout info or the blocks change.
 * Each run maps the playable blocks by id, then walks the visible items in order and looks up each
 * item's key in that map.
 */
package com.prirero.android.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import common.FeedBlock

/**
 * The id of the first block on screen, top to bottom, whose video can play, or null. The feed's
 * items are keyed by block id; rows that are not blocks (header, loading) are passed over.
 */
@Composable
fun firstPlayableVisibleVideoItemId(listState: LazyListState, blocks: List<FeedBlock>): State<String?> {
    val currentBlocks = rememberUpdatedState(blocks)
    return remember(listState) {
        derivedStateOf {
            val playable = currentBlocks.value.filter { it.isPlayable }.associateBy { it.id }
            listState.layoutInfo.visibleItemsInfo.firstNotNullOfOrNull { item -> playable[item.key]?.id }
        }
    }
}
