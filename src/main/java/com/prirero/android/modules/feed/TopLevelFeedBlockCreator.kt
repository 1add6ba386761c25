/*
 * Fills one feed post's view from its TopicContent and its groups of actions, for subclasses that
 * pick the concrete content and view holder types. setupBlockView runs the base setup, builds the
 * left and right action rows, then rebuilds the comment rows; the other fill steps (text,
 * attachments, footer, moderator toolbar, menu, colours) are protected helpers a subclass calls
 * from its own setup. Every button is an inflated row whose tap runs an
 * AppScriptButtonClickListener. loadPrevious runs an app script in a coroutine, prepends the
 * blocks it returns to the post's inline list on the main thread and redraws the comments, and the
 * loading flag keeps two loads from overlapping.
 */
package com.prirero.android.modules.feed

import com.prirero.android.helpers.ThemeHelper
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.honda.travelhq.R
import com.prirero.android.databinding.BlockFeedInlineBinding
import com.prirero.android.databinding.FeedAdminButtonBinding
import com.prirero.android.databinding.LayoutAttachmentBinding
import com.prirero.android.databinding.LayoutBlockActionsBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.scopeProvider
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.utils.ObjectMapperFactory
import common.AppServices
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import o.MediaUrls
import util.ImageLoader

/**
 * Base of the feed's top-level blocks (posts, "feed_topic"): the view-based feed. It fills the
 * parts every post has: the author with the feed it was posted in, the text behind "expand", the
 * image or video, the attached files, the left and right action buttons, the footer, the
 * contextual menu and the moderator's buttons, and below them the post's inline blocks (its
 * comments), which the "blocks:*" notifications of [BaseFeedBlockCreator] change.
 */
abstract class TopLevelFeedBlockCreator<C : TopicContent, H : TopLevelFeedBlockCreator.FeedViewHolder> :
    BaseFeedBlockCreator<C, H>() {

    /** Set while earlier inline blocks are being loaded ([loadPrevious]); a failed load clears it. */
    var loading = false

    /** The post's data with its groups of actions; null for a block without data. */
    protected val multipleActionData: MultipleActionBlockData<*>?
        get() = (blockInfo as? AdjustableSizeBlockInfo<*>)?.embeddedBlockData

    override fun setupBlockView(): TopLevelFeedBlockCreator<C, H> {
        super.setupBlockView()
        // A block without data gives null here, and both rows are then built from empty lists.
        val actions = multipleActionData?.actions
        // Left actions get no result listener, so a left action's answer never changes its button.
        setupActionRow(viewHolder.mLeftActions, actions?.leftActions.orEmpty(), null)
        // A right action's script may answer with a new label or icon: RightActionListener shows it
        setupActionRow(viewHolder.mRightActions, actions?.rightActions.orEmpty(), RightActionListener())
        // Comment rows are rebuilt on every setup; createInnerBlocks clears its container first,
        // so nothing stacks up.
        createInnerBlocks()
        return this
    }

    /** The title line: the author's name, then the feed the post was made in ("in General"). */
    protected fun setupPaxNameAndFeedChannel(titleView: TextView) {
        // Without content the title keeps whatever text it had before.
        val content = blockContent ?: return
        // Null or empty parts are dropped before joining: author "A", preposition "in" and feed
        // "General" give "A in General", while an empty feed name gives "A in".
        titleView.text = listOf(content.titleText, content.feedPreposition, content.feedName)
            .filter { !it.isNullOrEmpty() }
            .joinToString(" ")
    }

    /**
     * A video post shows its thumbnail as the image; a tap on it plays the video (see
     * FeedHelper.bindImage), so the inline player stays hidden.
     */
    protected fun setupVideoView() {
        // Both fields are cleared for a non-video post, so a reused holder can't keep an earlier
        // post's video for a tap to play.
        val content = blockContent
        if (content != null && content.isVideoContent) {
            viewHolder.videoUrlWithPath = MediaUrls.resolve(content.videoUrl)
            // A video without its own id is known by its raw url.
            viewHolder.videoId = content.videoId ?: content.videoUrl
        } else {
            viewHolder.videoUrlWithPath = null
            viewHolder.videoId = null
        }
        viewHolder.playerVideoView.visibility = View.GONE
    }

    /**
     * Shows [text]; unless the full text is asked for, a long text is cut at [COLLAPSED_LINES] lines
     * and [expandButton] shows it all (and the attachments below it).
     */
    protected fun placeText(text: String?, textView: TextView, expandButton: TextView, attachments: ViewGroup, showFullText: Boolean) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (showFullText || text.isNullOrEmpty()) {
            textView.maxLines = Int.MAX_VALUE
            expandButton.visibility = View.GONE
            return
        }
        // The limit is set before layout so the measure posted below sees the text as it will be
        // shown.
        textView.maxLines = COLLAPSED_LINES
        // Stays hidden until that measure shows the text was cut, so a short text never shows the
        // button.
        expandButton.visibility = View.GONE
        // Runs after the next layout pass; if the view still has no layout then, the button stays
        // hidden.
        textView.post {
            val layout = textView.layout ?: return@post
            val lines = layout.lineCount
            // Two signs of a cut text: more lines than the limit, or an ellipsis on the last shown
            // line; e.g. a layout of 8 lines gives 8 > 5, so the button shows.
            val cut = lines > COLLAPSED_LINES || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0)
            expandButton.visibility = if (cut) View.VISIBLE else View.GONE
        }
        // Expanding lifts the limit until placeText runs again, and shows the attachments only
        // when there are rows to show.
        expandButton.setOnClickListener {
            textView.maxLines = Int.MAX_VALUE
            expandButton.visibility = View.GONE
            if (attachments.childCount > 0) {
                attachments.visibility = View.VISIBLE
            }
        }
    }

    /** One row per attached file: its icon, title and subtitle; a tap runs its action. */
    protected fun addAttachments(container: ViewGroup, attachments: List<TopicContent.Attachment>?) {
        // Cleared first, so refilling a reused view doesn't stack rows.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (attachment in attachments.orEmpty()) {
            // Not attached on inflate: the row is added by addView only once it is filled.
            val row = LayoutAttachmentBinding.inflate(inflater, container, false)
            row.tvTitle.text = attachment.title
            row.tvTitle.visibility = if (attachment.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            row.tvDescription.text = attachment.subtitle
            row.tvDescription.visibility = if (attachment.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (attachment.iconUrl.isNullOrEmpty()) {
                row.ivIcon.visibility = View.GONE
            } else {
                row.ivIcon.visibility = View.VISIBLE
                ImageLoader.load(attachment.iconUrl, row.ivIcon, AttachmentImageListener(row.ivIcon))
            }
            // An attachment without an action gets no click listener, so a tap on its row does
            // nothing.
            attachment.action?.let { action -> row.root.setOnClickListener(AppScriptButtonClickListener(action)) }
            container.addView(row.root)
        }
        // A null or empty list leaves the container hidden.
        container.visibility = if (container.childCount == 0) View.GONE else View.VISIBLE
    }

    /** The "..." icon shows only when the post has a contextual menu. */
    protected fun setupContextualMenu(menuIcon: ImageView, menu: List<AppScriptButton>?) {
        menuIcon.visibility = if (menu.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Opens the contextual menu at [anchor]; the chosen entry runs its action. */
    protected fun showContextualMenu(anchor: View, menu: List<AppScriptButton>?) {
        if (menu.isNullOrEmpty()) return
        val popup = PopupMenu(anchor.context, anchor)
        // Each item's id is its entry's index in menu; a null label shows as empty text.
        menu.forEachIndexed { index, entry -> popup.menu.add(Menu.NONE, index, index, entry.label.orEmpty()) }
        // The index-based id maps the click back to its entry through getOrNull; an entry without
        // an action runs nothing.
        popup.setOnMenuItemClickListener { item ->
            menu.getOrNull(item.itemId)?.action?.let { AppServices.getAppScriptsExecutor().executeAppScript(it) }
            // Reported as handled whether or not a script ran.
            true
        }
        popup.show()
    }

    /** No post data names the supplementary image: it stays as its layout has it (TopicBlockCreator tints it). */
    @Suppress("UNUSED_PARAMETER")
    protected fun setupSupplementaryImage(supplementaryImage: ImageView) {
    }

    /** The footer: the toolbar's actions, else the footer block's, else the left actions. */
    protected fun setupFooter(actions: MultipleActionBlockData<*>?, footer: ViewGroup) {
        // Cleared before adding, so running the setup again doesn't duplicate buttons.
        cleanActionsContainer(footer)
        // No data or no actions yields an empty list, which leaves the footer without buttons.
        val buttons = actions?.actions?.let { getFooterActionList(it) }.orEmpty()
        showOrHideActionContainer(buttons, footer)
        // Read once for all footer buttons rather than once per button.
        val textSize = getFooterToolbarTextSize(footer.context)
        for (button in buttons) {
            // Footer buttons get no result listener, so their scripts' answers don't relabel them.
            addActionView(footer, button, null, textSize)
        }
    }

    /** The moderator's buttons under the post; hidden when there are none. */
    protected fun setupModeratorToolbar(moderatorFooter: ViewGroup, moderatorActions: List<AppScriptButton>?) {
        cleanActionsContainer(moderatorFooter)
        val buttons = moderatorActions.orEmpty()
        showOrHideActionContainer(buttons, moderatorFooter)
        val inflater = LayoutInflater.from(moderatorFooter.context)
        for (button in buttons) {
            // Moderator buttons use their own layout instead of the shared action row, but the
            // same binding and the same click listener.
            val item = FeedAdminButtonBinding.inflate(inflater, moderatorFooter, false)
            // A null text size keeps the layout's own size.
            bindButton(item.feedModeratorActionImage, item.feedModeratorActionLabel, button, null)
            item.root.setOnClickListener(AppScriptButtonClickListener(button.action, blockInfo, button, viewHolder, null))
            moderatorFooter.addView(item.root)
        }
    }

    /** A post without footer ends with a margin of its own, so posts don't touch. */
    protected fun applyBottomPadding() {
        val main = viewHolder.mainLayout
        // Only the bottom changes: a visible footer gives 0, a hidden one 16dp, e.g. 32px at a
        // density of 2.
        val bottom = if (viewHolder.llFooterBlock.visibility == View.VISIBLE) 0 else
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOTTOM_PADDING_DP, main.resources.displayMetrics).toInt()
        main.setPadding(main.paddingLeft, main.paddingTop, main.paddingRight, bottom)
    }

    /** Whether the block's theme gives the post's text colour. */
    open fun hasTextColor(): Boolean = false

    /** The colour of the post's texts and icons: the contrast theme's, else the block theme's, else black. */
    protected fun getTextTopicColor(): Int {
        val contrastModeHelper = AppServices.getContrastModeHelper()
        // Any non-default contrast appearance wins over the block theme, with black passed as the
        // fallback.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            return contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.BLACK)
        }
        val theme: JsonNode? = blockData?.blockTheme
        // The theme counts only when a subclass overrides hasTextColor to return true; a missing
        // "text_color_topic" key reads as empty text through path() instead of throwing, and
        // parseColor's fallback then applies.
        return if (hasTextColor() && theme != null) parseColor(theme.path(THEME_TEXT_COLOR_KEY).asText(), DEFAULT_TEXT_COLOR) else Color.BLACK
    }

    /** [color] as a colour int; one that doesn't parse gives [defaultColor]. */
    protected fun parseColor(color: String?, defaultColor: String): Int =
        ThemeHelper.instance.parseColorOrDefault(color, Color.parseColor(defaultColor))

    /** The post's comments: one row per inline block, under the post. */
    override fun createInnerBlocks() {
        val container = viewHolder.llInnerBlocks
        // Clearing first lets loadPrevious prepend to the list and call this again without
        // duplicating rows.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (inline in blockContent?.inlineBlocks.orEmpty()) {
            val row = BlockFeedInlineBinding.inflate(inflater, container, false)
            // A comment's content reads as a post's: author (title), text, time and image
            val content = inlineContent(inline)
            // When the content can't be read, content is null, and the row gets empty texts with
            // the comment and time hidden.
            row.tvName.text = content?.titleText
            row.tvComment.text = content?.description
            row.tvComment.visibility = if (content?.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            row.tvTime.text = content?.time
            row.tvTime.visibility = if (content?.time.isNullOrEmpty()) View.GONE else View.VISIBLE
            row.ivProfile.visibility = View.GONE
            // True only for non-null video content, so the !! uses below run only when content is
            // present.
            val video = content?.isVideoContent == true
            row.playFullScreenVideo.visibility = if (video) View.VISIBLE else View.GONE
            // Image, video url and id go to bindImage as for a post; for a non-video comment the
            // url and id are null, and a missing aspect ratio counts as 1.0 (square).
            FeedHelper.bindImage(
                content?.imageUrl,
                row.rlImage,
                row.ivCommentImage,
                video,
                if (video) MediaUrls.resolve(content!!.videoUrl) else null,
                if (video) content!!.videoId ?: content.videoUrl else null,
                content?.imageAspectRatio ?: 1.0
            )
            val actions = inline.embeddedBlockData?.actions
            row.llActions.removeAllViews()
            // A comment has a single button row, left actions then right: 2 left and 1 right give
            // 3 buttons in that order, sized as in a footer block.
            val buttons = actions?.leftActions.orEmpty() + actions?.rightActions.orEmpty()
            for (button in buttons) {
                addActionView(row.llActions, button, null, getFooterBlockTextSize(container.context))
            }
            row.llActions.visibility = if (buttons.isEmpty()) View.GONE else View.VISIBLE
            // This code never shows comments of comments: the row's own inner container stays
            // hidden.
            row.llInnerBlocks.visibility = View.GONE
            container.addView(row.root)
        }
        container.visibility = if (container.childCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Loads the post's earlier inline blocks through [action]'s app script (it answers with a list
     * of inline blocks) and puts them before the ones shown.
     */
    fun loadPrevious(action: AppScriptInfo) {
        // A call made while a load runs returns at once, so the same earlier blocks aren't fetched
        // twice.
        if (loading) return
        loading = true
        AppServices.scopeProvider.scope.launch {
            // Emits the script's answer converted by AppScriptFlowCollector with the list type
            // reference; the list and its entries may be null.
            flow<List<InlineBlockInfo?>?> {
                AppServices.getAppScriptsExecutor().executeAppScriptFlow<Any>(action)
                    .collect(AppScriptFlowCollector(this, InlineBlockInfoListTypeReference()))
            }
                .catch { error -> LoadPreviousErrorHandler(this@TopLevelFeedBlockCreator)(this, error) }
                .collect { previous ->
                    withContext(Dispatchers.Main) {
                        // Switched to the main thread because the same list backs the rows
                        // createInnerBlocks draws.
                        val inlineBlocks = blockContent?.inlineBlocks
                        // A post without an inline list ignores the answer.
                        if (inlineBlocks != null) {
                            // Nulls are dropped and blocks already present (by equals) are
                            // skipped, then the rest go in front in the order received: shown [C,
                            // D] with answer [A, B, C] gives [A, B, C, D].
                            inlineBlocks.addAll(0, previous.orEmpty().filterNotNull().filter { it !in inlineBlocks })
                            createInnerBlocks()
                        }
                    }
                }
            // Done (or failed, see LoadPreviousErrorHandler): another load may start
            loading = false
        }
    }

    /**
     * Turns the block into a JSON tree and reads its data.content as TopicContent, so a comment is
     * read through the same fields as a post; an IllegalArgumentException from either conversion
     * gives null rather than breaking the row.
     */
    private fun inlineContent(inline: InlineBlockInfo): TopicContent? =
        try {
            val node: JsonNode = objectMapper.valueToTree(inline)
            objectMapper.convertValue(node.path("data").path("content"), TopicContent::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }

    /**
     * Clears the row, lets showOrHideActionContainer set its visibility from the list, then adds
     * one view per button, all sharing the same listener and the layout's text size.
     */
    private fun setupActionRow(container: ViewGroup, buttons: List<AppScriptButton>, listener: AppScriptButtonClickListener.OnResult?) {
        cleanActionsContainer(container)
        showOrHideActionContainer(buttons, container)
        for (button in buttons) {
            addActionView(container, button, listener, null)
        }
    }

    /** One action button (icon and label, see layout_block_actions); a tap runs its app script. */
    private fun addActionView(container: ViewGroup, button: AppScriptButton, listener: AppScriptButtonClickListener.OnResult?, textSize: Float?) {
        val item = LayoutBlockActionsBinding.inflate(LayoutInflater.from(container.context), container, false)
        bindButton(item.ivActionIcon, item.tvActionLabel, button, textSize)
        // The listener also gets the block, the button and the holder, plus the optional result
        // listener, which setupBlockView sets only for right actions.
        item.root.setOnClickListener(AppScriptButtonClickListener(button.action, blockInfo, button, viewHolder, listener))
        container.addView(item.root)
    }

    private fun bindButton(icon: ImageView, label: TextView, button: AppScriptButton, textSize: Float?) {
        // Icon and label hide independently, so an icon-only or a label-only button shows just
        // that part.
        if (button.iconUrl.isNullOrEmpty()) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            app.ImageLoader.loadImage(button.iconUrl, icon)
        }
        if (button.label.isNullOrEmpty()) {
            label.visibility = View.GONE
        } else {
            label.text = button.label
            // The size is in pixels; null keeps the layout's own size.
            textSize?.let { label.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            label.visibility = View.VISIBLE
        }
    }

    /** The views every feed post has (block_feed_topic). */
    open class FeedViewHolder(layout: ViewGroup) : BlockCreator.BlockViewHolder(layout) {
        /**
         * Falls back to the whole layout when there is no tvMainLayout; every other view is looked
         * up with no fallback, so a layout missing one fails as soon as the holder is built.
         */
        @JvmField val mainLayout: ViewGroup = layout.findViewById<ViewGroup>(R.id.tvMainLayout) ?: layout
        @JvmField val imageLayout: View = layout.findViewById(R.id.rlImage)
        @JvmField val imageView: ImageView = layout.findViewById(R.id.ivImage)
        @JvmField val playerVideoView: View = layout.findViewById(R.id.pvVideo)
        @JvmField val supplementaryImage: ImageView = layout.findViewById(R.id.ivSupplementary)
        @JvmField val llAttachments: LinearLayout = layout.findViewById(R.id.llAttachments)
        @JvmField val llFooterBlock: LinearLayout = layout.findViewById(R.id.llFooterBlock)
        @JvmField val llInnerBlocks: LinearLayout = layout.findViewById(R.id.llInnerBlocks)
        @JvmField val moderatorFooter: LinearLayout = layout.findViewById(R.id.llModeratorFooter)
        @JvmField val mLeftActions: LinearLayout = layout.findViewById(R.id.llLeftActions)
        @JvmField val mRightActions: LinearLayout = layout.findViewById(R.id.llRightActions)

        /** The video a tap on the image plays (its url on the node), or null for an image post. */
        @JvmField var videoUrlWithPath: String? = null
        /**
         * Set together with videoUrlWithPath by setupVideoView: the video's id, or its raw url
         * when it has none.
         */
        @JvmField var videoId: String? = null
    }

    companion object {
        /** Lines of a post's text shown before "expand". */
        const val COLLAPSED_LINES = 5
        /**
         * In dp; applyBottomPadding turns it into pixels with the screen's density.
         */
        private const val BOTTOM_PADDING_DP = 16f
        private const val THEME_TEXT_COLOR_KEY = "text_color_topic"
        /**
         * Used when the theme's colour doesn't parse.
         */
        private const val DEFAULT_TEXT_COLOR = "#000000"

        /**
         * One mapper shared by every instance for inlineContent's tree conversions.
         */
        @JvmField
        val objectMapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
    }
}
