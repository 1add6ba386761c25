/*
 * Adds to the adjustable-size block the author id read from "author_id". TopLevelFeedBlockCreator
 * holds these in a post's inline list, draws one comment row each and reads their content by
 * turning the whole block into a JSON tree.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockContent;

/**
 * A block shown inside a feed post (a comment or a reply), with the id of its author.
 */
public class InlineBlockInfo extends AdjustableSizeBlockInfo<BlockContent> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("author_id")
    private String authorId;

    public String getAuthorId() {
        return authorId;
    }
}
