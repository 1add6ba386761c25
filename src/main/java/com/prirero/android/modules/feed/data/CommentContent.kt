package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The content of a comment block: it reads as a post's (its title the author, then time, text,
 * image or video and attachments), and its replies come as inline blocks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CommentContent : TopicContent()
