/*
 * Defines the five elements a comment can show and builds them. fromActions turns a content and
 * its actions into a list with one element per kind present, each under a fresh random UUID, so
 * building the same content twice yields elements that are not equal. fromInlineBlock turns an
 * InlineBlockInfo into a JSON tree with the shared ObjectMapper and reads its data.content as
 * CommentContent. It then builds the elements through fromActions, gives the author line the
 * block's author id, adds the nested inline blocks by calling itself, and wraps everything in an
 * o.InlineBlock under the block's id.
 */
package blocks

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.utils.ObjectMapperFactory
import o.InlineBlock
import java.util.UUID

/** The author line of a comment: its title (the author's name), time and the author's id for the avatar. */
data class CommentAuthorElement(
    override val id: String,
    val title: String?,
    val time: String?,
    val authorId: String?,
    val shouldShowUserInitials: Boolean
) : BlockElement()

/** The text of a comment; [showFullText] shows it whole, else it is cut behind "expand". */
data class CommentTextElement(override val id: String, val text: String, val showFullText: Boolean) : BlockElement()

/** The image or video of a comment, with the image's aspect ratio. */
data class CommentMediaElement(
    override val id: String,
    val imageUrl: String?,
    val videoUrl: String?,
    val videoId: String?,
    val aspectRatio: Double
) : BlockElement()

/** The attachments of a comment (title, subtitle, icon and the script a tap runs). */
data class CommentAttachmentsElement(override val id: String, val attachments: List<TopicContent.Attachment>) : BlockElement()

/** The comment's buttons: left and right, and its contextual menu. */
data class CommentActionsElement(
    override val id: String,
    val leftActions: List<AppScriptButton>,
    val rightActions: List<AppScriptButton>,
    val contextualMenu: List<AppScriptButton>
) : BlockElement()

/** Builds a comment block's elements from its content, its actions and its inline blocks. */
object CommentElementMapper {

    /**
     * The inline block [info] (a comment or reply) as an element: an o.InlineBlock holding its
     * content's elements (author line with [authorId], text, image or video, attachments), its
     * buttons and, below them, its own inline blocks. An inline block without an id gives none.
     */
    fun fromInlineBlock(info: InlineBlockInfo, shouldShowUserInitials: Boolean, authorId: String?): BlockElement? {
        // A block without an id yields null, and the mapNotNull below drops such replies.
        val id = info.id ?: return null
        val mapper = ObjectMapperFactory.getObjectMapper()
        // path never returns null: a missing data node gives a missing node whose content is not
        // an object, so content becomes null.
        val data: JsonNode = mapper.valueToTree<JsonNode>(info).path("data")
        val content = try {
            data.path("content").takeIf { it.isObject }?.let { mapper.convertValue(it, CommentContent::class.java) }
        } catch (e: IllegalArgumentException) {
            // convertValue throws IllegalArgumentException when the node can't be read as
            // CommentContent; the comment then shows only its buttons and has no replies.
            null
        }
        // fromActions leaves the author id null; only the author element is copied with the id,
        // and it keeps its own element id.
        val elements = fromActions(content, info.embeddedBlockData?.actions, shouldShowUserInitials)
            .map { if (it is CommentAuthorElement) it.copy(authorId = authorId) else it }
        // Each reply takes its own author id, not its parent's, and the recursion goes as deep as
        // the replies are nested.
        val replies = content?.inlineBlocks.orEmpty().mapNotNull { fromInlineBlock(it, shouldShowUserInitials, it.authorId) }
        // The elements come in this order: author, text, media, attachments, buttons, then the
        // replies.
        return InlineBlock((elements + replies).asSequence(), id, null, shouldShowUserInitials, authorId)
    }

    /**
     * The elements a post's or comment's content and actions give, one of each kind present: the author
     * line, the text, the image or video, the attachments and the buttons (when there are any). With no
     * content only the buttons are given.
     */
    fun fromActions(
        content: TopicContent?,
        actions: MultipleActionBlockData<*>.Actions?,
        shouldShowUserInitials: Boolean
    ): List<BlockElement> {
        val elements = ArrayList<BlockElement>()
        if (content != null) {
            // Added whenever there is content, even with no title or time.
            elements += CommentAuthorElement(
                UUID.randomUUID().toString(),
                content.titleText,
                content.time,
                null,
                shouldShowUserInitials
            )
            // A null or empty description gives no text element.
            content.description?.takeIf { it.isNotEmpty() }?.let {
                elements += CommentTextElement(UUID.randomUUID().toString(), it, content.isShowFullText)
            }
            // Either URL is enough: an image URL of "" with a non-empty video URL still gives a
            // media element, and both URLs are passed on as they are.
            if (!content.imageUrl.isNullOrEmpty() || !content.videoUrl.isNullOrEmpty()) {
                elements += CommentMediaElement(
                    UUID.randomUUID().toString(),
                    content.imageUrl,
                    content.videoUrl,
                    content.videoId,
                    content.imageAspectRatio
                )
            }
            content.attachments?.takeIf { it.isNotEmpty() }?.let {
                elements += CommentAttachmentsElement(UUID.randomUUID().toString(), it)
            }
        }
        // Buttons are added only when at least one of the three lists has an entry; orEmpty then
        // turns each null list into an empty one.
        if (actions != null && (actions.leftActions + actions.rightActions + actions.feedContextualMenu).isNotEmpty()) {
            elements += CommentActionsElement(
                UUID.randomUUID().toString(),
                actions.leftActions.orEmpty(),
                actions.rightActions.orEmpty(),
                actions.feedContextualMenu.orEmpty()
            )
        }
        return elements
    }
}
