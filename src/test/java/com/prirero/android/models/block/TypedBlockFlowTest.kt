/*
 * One plain JUnit test, with no Robolectric, that feeds a two-element blocks response through
 * TypedBlockFlow. It checks each element becomes typed block info: block type, UI size, a config
 * subclass with its actions, and the next page.
 */
package com.prirero.android.models.block

import com.prirero.android.modules.feed.ConfigBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TypedBlockFlowTest {

    @Test
    fun readsABlocksResponseIntoTypedBlocks() {
        val response = ObjectMapperFactory.getObjectMapper().readTree(
            """[{"id": "header", "type": "list_header", "ui": {"width": "half", "height": "double"}},
                {"id": "config", "type": "config", "next_page": 2,
                 "data": {"actions": [{"target": "actions/compose-post", "title": "Post"}]}}]"""
        )

        // flowOf emits the parsed tree once, and first() takes the typed list from that single
        // emission.
        val blocks = runBlocking { TypedBlockFlow(flowOf(response), BlockInfoListTypeRef()).first() }

        assertEquals(BlockType.LIST_HEADER, blocks[0].blockType)
        assertEquals(BlockInfo.UiInfo.Width.HALF, blocks[0].uiInfo.width)
        // "double" height is read as a multiplier of 2.
        assertEquals(2, blocks[0].uiInfo.height.heightMultiplier)
        assertTrue(blocks[1] is ConfigBlockInfo)
        // The action's JSON "target" is exposed as its path.
        assertEquals("actions/compose-post", (blocks[1] as ConfigBlockInfo).embeddedBlockData.actions[0].path)
        assertEquals(2, blocks[1].nextPage)
    }
}
