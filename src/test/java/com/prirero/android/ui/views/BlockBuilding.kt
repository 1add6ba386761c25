/*
 * Builds block views from a JSON array of block descriptions, in the same order of steps as the
 * blocks screen. Each creator gets its view in the container with a 1-based id, an empty nav
 * theme, reload triggers and height. Its setup and theming run from the callback given to
 * loadLazyBlockData, and its view is then added.
 */
package com.prirero.android.ui.views

import android.view.ViewGroup
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfoListTypeRef
import com.prirero.android.models.block.TypedBlockFlow
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

/** The blocks of a response, built into [container] as BlocksFragmentView.refreshBlocks builds them. */
fun buildBlocks(container: ViewGroup, json: String): List<BlockCreator<*, *, *>> {
    val infos = runBlocking {
        TypedBlockFlow(flowOf(ObjectMapperFactory.getObjectMapper().readTree(json)), BlockInfoListTypeRef()).first()
    }
    // The id is the block's position plus one, so the third block in the array gets id 3.
    return infos.mapIndexed { i, info ->
        val creator = info.newBlockCreator.createNewBlockView(container, i + 1)
            .withNavThemeDirectives(NullNode.getInstance()).registerReloadTriggers().adjustViewHeight()
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
        container.addView(creator.viewHolder.blockView)
        creator
    }
}
