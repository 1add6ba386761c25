/*
 * Ties the generic adjustable-size block to TopicContent, so a block of this type reads its
 * content as a post's; it adds no members of its own.
 */
package com.prirero.android.modules.feed;

import com.prirero.android.modules.feed.data.TopicContent;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;

/**
 * A feed post ("feed_topic"): its data is the post's content and its groups of actions (left,
 * right, footer, contextual menu, moderator).
 */
public class TopicBlockInfo extends AdjustableSizeBlockInfo<TopicContent> {
    private static final long serialVersionUID = 1L;
}
