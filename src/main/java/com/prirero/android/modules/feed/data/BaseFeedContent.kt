/*
 * Base of TopicContent, and through it of CommentContent; both inherit the inline block list kept
 * here.
 */
package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent
import com.prirero.android.modules.feed.InlineBlockInfo

/**
 * Content of a feed post block: besides its title, the blocks shown inside it (comments, replies),
 * which the "blocks:insert" / "blocks:remove" notifications add to and remove from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseFeedContent : BlockContent() {

    /**
     * Starts as an empty mutable list, so a post whose JSON has no "inline_blocks" can still take
     * inserted blocks.
     */
    @JsonProperty("inline_blocks")
    var inlineBlocks: MutableList<InlineBlockInfo> = ArrayList()
}
