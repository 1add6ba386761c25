/*
 * Parses feed blocks from Jackson JSON into a sealed set of immutable block types. FeedBlock.from
 * reads the shared id, type, content and actions, then picks the block by its type.
 * FeedAction.from reads each element of the actions array into an action that can later run its
 * app script. isPlayable tells the feed's shared player which blocks it may take: a video with a
 * URL, or a live stream that is live and has a stream URL.
 */
package common

import android.app.Activity
import app.Injection
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory

/**
 * One block of the Compose home feed, read from a block of the feed's data source:
 * {"id", "type", "data": {"content": {...}, "actions": [...]}}. The type picks the kind; a type this
 * feed does not draw becomes an UnsupportedBlock.
 */
sealed class FeedBlock {
    abstract val id: String

    /** Whether the block holds a video the feed's shared player can play. */
    open val isPlayable: Boolean get() = false

    companion object {
        fun from(node: JsonNode): FeedBlock {
            // A missing id or type reads as empty text, so a block with no type becomes an
            // UnsupportedBlock with type "".
            val id = node.path("id").asText("")
            val type = node.path("type").asText("")
            val data = node.path("data")
            val content = data.path("content")
            // A missing or null actions node gives an empty list.
            val actions = data.path("actions").map { FeedAction.from(it) }
            return when (type) {
                "card" -> CardBlock(
                    id,
                    content.text("title"),
                    content.text("text") ?: content.text("subtitle"),
                    content.text("image_url") ?: content.text("image"),
                    actions
                )
                "video" -> VideoBlock(
                    id,
                    content.text("title"),
                    content.text("video_url").orEmpty(),
                    content.text("thumbnail_url"),
                    content.path("autoplay").asBoolean(true),
                    content.text("document_id") ?: id,
                    actions
                )
                "live_stream" -> LiveStreamBlock(
                    id,
                    content.text("title"),
                    content.text("live_stream_id"),
                    content.text("stream_url"),
                    content.text("thumbnail_url"),
                    content.path("is_live").asBoolean(false),
                    actions
                )
                "links" -> LinksBlock(id, content.text("title"), actions)
                "buttons" -> ButtonsBlock(id, actions)
                "spacer" -> SpacerBlock(id, content.path("height").asDouble(16.0).toFloat())
                "divider", "separator" -> DividerBlock(id, content.text("color"))
                "empty" -> EmptyBlock(id)
                "hidden" -> HiddenBlock(id)
                else -> UnsupportedBlock(id, type)
            }
        }

        /**
         * Missing, null and empty-string values all come back as null; other scalars come back as
         * their text.
         */
        private fun JsonNode.text(key: String): String? =
            path(key).takeUnless { it.isMissingNode || it.isNull }?.asText()?.takeIf { it.isNotEmpty() }
    }
}

/** A tappable element of a block: its title and icon, and the app script it runs. */
data class FeedAction(
    val elementId: String,
    val title: String,
    val iconUrl: String?,
    val script: AppScriptInfo?
) {
    /** Runs the action's app script, if it has one. */
    fun execute(activity: Activity) {
        // A finishing activity runs nothing.
        if (activity.isFinishing) return
        script?.let { Injection.getAppScriptsExecutor().executeAppScript(it) }
    }

    companion object {
        fun from(node: JsonNode): FeedAction {
            val scriptNode = node.path("action")
            // Only an object under "action" is converted; any other value leaves the action
            // without a script.
            val script = if (scriptNode.isObject) {
                ObjectMapperFactory.getObjectMapper().convertValue(scriptNode, AppScriptInfo::class.java)
            } else {
                null
            }
            return FeedAction(
                node.path("id").asText(""),
                node.path("title").asText(""),
                node.path("icon_url").asText("").takeIf { it.isNotEmpty() },
                script
            )
        }
    }
}

data class CardBlock(
    override val id: String,
    val title: String?,
    val text: String?,
    val imageUrl: String?,
    val actions: List<FeedAction>
) : FeedBlock()

data class VideoBlock(
    override val id: String,
    val title: String?,
    val videoUrl: String,
    val thumbnailUrl: String?,
    val autoPlay: Boolean,
    val documentId: String,
    val actions: List<FeedAction>
) : FeedBlock() {
    /**
     * A video is playable as soon as its URL is non-empty.
     */
    override val isPlayable: Boolean get() = videoUrl.isNotEmpty()
}

data class LiveStreamBlock(
    override val id: String,
    val title: String?,
    val liveStreamId: String?,
    val streamUrl: String?,
    val thumbnailUrl: String?,
    val isLive: Boolean,
    val actions: List<FeedAction>
) : FeedBlock() {
    /**
     * Both conditions are needed: is_live true without a stream_url is not playable.
     */
    override val isPlayable: Boolean get() = isLive && !streamUrl.isNullOrEmpty()
}

data class LinksBlock(override val id: String, val title: String?, val links: List<FeedAction>) : FeedBlock()

data class ButtonsBlock(override val id: String, val buttons: List<FeedAction>) : FeedBlock()

data class SpacerBlock(override val id: String, val height: Float) : FeedBlock()

data class DividerBlock(override val id: String, val color: String?) : FeedBlock()

data class EmptyBlock(override val id: String) : FeedBlock()

data class HiddenBlock(override val id: String) : FeedBlock()

data class UnsupportedBlock(override val id: String, val type: String) : FeedBlock()
