/*
 * Draws one feed topic as a column. Each section is picked out of the topic's mixed component list
 * by type: the first header, the first post (a title line, a media area and an expandable body),
 * every link card, a row of tags, a divider, a row of actions, the first footer and every
 * attachment. Post colors come from the topic's style and are passed through LocalContrastColors.
 * Taps on the post, a link, a hashtag or a child composable all go to onGalleryIconClicked with an
 * action type and an AppScriptInfo. Live stream selection goes through setSelectedTopic instead.
 * The body's expanded state is remembered per topic id.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberImagePainter
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/**
 * Base inset for topic content; link cards use half of it, 8.dp, as their inner padding.
 */
val FeedTopicPadding = 16.dp

/**
 * currentEventId decides whether this topic's live stream is shown. galleryList and
 * youtubePlayerAlreadyFullScreenWhenTopicOpened are only used for attachments.
 * onGalleryIconClicked defaults to a lambda that ignores both arguments.
 */
@Composable
fun FeedTopic(
    topicAreaArticle: FeedTopicData,
    onGalleryIconClicked: (String, AppScriptInfo) -> Unit = { _, _ -> },
    setSelectedTopic: (LiveStreamEvent) -> Unit,
    currentEventId: String?,
    youtubePlayerAlreadyFullScreenWhenTopicOpened: Boolean,
    galleryList: List<String>
) {
    // Only the subtitle uses this style, and even there its color is replaced by textColor.
    val textStyle = LocalContrastColors.current.textStyle("text_color_topic", topicAreaArticle.style, ContrastModeColor.Foreground1)
    // Topic colors come from its style JSON and are adjusted for the contrast mode
    val backgroundColor = LocalContrastColors.current.adjust(
        Color(ThemeHelper.getInstance().parseColor(topicAreaArticle.style.get("background_color_topic")?.asText(), -1)),
        ContrastModeColor.Background3,
        false
    )
    // Same lookup as the background, but with its own fallback and the Foreground1 slot; the
    // result colors the title, subtitle and body.
    val textColor = LocalContrastColors.current.adjust(
        Color(ThemeHelper.getInstance().parseColor(topicAreaArticle.style.get("text_color_topic")?.asText(), -16777216)),
        ContrastModeColor.Foreground1,
        false
    )
    // Modifier order matters here: the 8.dp vertical padding sits outside the background, so the
    // gap between topics is left unpainted, while the 12.dp top padding falls inside the colored
    // area.
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .background(backgroundColor, RectangleShape)
            .padding(top = 12.dp)
            .fillMaxWidth()
    ) {
        // Only the first header is drawn even if several exist; with none, firstOrNull gives null
        // and the section is skipped.
        topicAreaArticle.components.filterIsInstance<FeedTopicHeaderItem>().firstOrNull()?.let {
            FeedTopicHeader(it, onGalleryIconClicked)
        }

        // Everything in this block, including the media box and the body, appears only when the
        // topic has a post item, and only its first post is used.
        topicAreaArticle.components.filterIsInstance<FeedTopicPostItem>().firstOrNull()?.let { post ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable { onGalleryIconClicked(post.actionType, post.appScript) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title, author name and company share one annotated text. The name uses
                // normal weight between a bold title and a bold company, and each of the last two
                // gets a leading space only when non-empty. For example, title "Update" with an
                // empty name and company "X" reads "Update X".
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
                    if (!post.title.isNullOrEmpty()) {
                        Text(
                            text = buildAnnotatedString {
                                withStyle(SpanStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                                    append(post.title ?: "")
                                }
                                withStyle(SpanStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
                                    append(post.author?.name?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: "")
                                }
                                withStyle(SpanStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                                    append(post.author?.company?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: "")
                                }
                            },
                            color = textColor
                        )
                    }
                    // Shown only when non-empty; the explicit bold fontWeight takes precedence
                    // over the weight in the copied style.
                    post.subtitle.takeUnless { it.isNullOrEmpty() }?.let { subtitle ->
                        Text(
                            text = subtitle,
                            color = textColor,
                            fontWeight = FontWeight.Bold,
                            style = textStyle.copy(color = textColor, fontSize = 12.sp)
                        )
                    }
                }
            }

            // Video, placeholder and live stream share one Box, so whichever are present are
            // stacked on top of each other.
            Box(modifier = Modifier.fillMaxWidth()) {
                post.videoUrl?.let { videoUrl ->
                    FeedTopicVideo(videoUrl, post.liveStreamUrl, post.mediaTitle, post.playerConfig)
                }
                // Black 16:9 placeholder while only a live stream is available
                if (!post.liveStreamUrl.isNullOrEmpty() && post.videoUrl.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .background(Color.Black)
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f)
                    )
                }
                // True only when the currently selected event id equals this topic's id.
                val isPlaying by derivedStateOf { currentEventId == topicAreaArticle.id }
                // The live stream player is composed only while isPlaying holds, so the flag
                // passed to it is always true here. It leaves composition when another event
                // becomes current.
                post.liveStreamUrl?.takeIf { isPlaying }?.let { liveStreamUrl ->
                    FeedTopicLiveStream(isPlaying, topicAreaArticle.id, liveStreamUrl, post.mediaTitle, setSelectedTopic)
                }
            }

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable { onGalleryIconClicked(post.actionType, post.appScript) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
                    // Keyed on the topic id, so the state restarts from post.isExpanded when a
                    // different topic is shown and survives other recompositions. Nothing here
                    // sets it back to false.
                    var expanded by remember(topicAreaArticle.id) { mutableStateOf(post.isExpanded) }
                    val linkColor = Color(ThemeHelper.getInstance().primaryColor)
                    // Collapsed bodies show only their first 200 characters
                    val text = if (expanded) post.body ?: "" else "${(post.body ?: "").take(200)}..."
                    // The theme's primary color goes in as color, while the body's own textColor
                    // travels in style.
                    HashtagText(
                        text = text,
                        modifier = Modifier.padding(top = 4.dp),
                        color = linkColor,
                        style = TextStyle(color = textColor, fontSize = 14.sp),
                        hashtags = post.hashtags,
                        onHashtagClick = { tag: String, index: Int ->
                            post.hashtags.firstOrNull { it.tag == tag && it.index == index }?.appScript?.let {
                                // Hashtag taps always use the fixed action type "feed_hashtag"
                                // rather than the post's actionType.
                                onGalleryIconClicked("feed_hashtag", it)
                            }
                        }
                    )
                    // The expand label exists only while collapsed. Tapping it sets expanded,
                    // which recomposes with the full body and removes the label.
                    if (!expanded) {
                        Text(
                            text = TranslationHelper.getInstance().translate("feed.text_expand"),
                            modifier = Modifier
                                .clickable { expanded = true }
                                .padding(top = 8.dp),
                            color = Color(ThemeHelper.getInstance().primaryColor),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        // Each link item gets its own card, in component order, each 64.dp tall with a 12.dp gap
        // above.
        for (link in topicAreaArticle.components.filterIsInstance<FeedTopicLinkItem>()) {
            // The rounded background is a color resource at 75% opacity, applied after the size
            // and click modifiers and before the inner padding.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(64.dp)
                    .clickable { onGalleryIconClicked(link.actionType, link.appScript) }
                    .background(colorResource(2131099807).copy(alpha = 0.75f), RoundedCornerShape(8.dp))
                    .padding(FeedTopicPadding / 2),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 48.dp icon appears only for a non-empty imageUrl, which is passed through
                // resolveImageUrl before Coil loads it.
                link.imageUrl.takeUnless { it.isNullOrEmpty() }?.let { imageUrl ->
                    Image(
                        painter = rememberImagePainter(resolveImageUrl(imageUrl)),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp)
                    )
                }
                Column {
                    // The title is limited to one line and ellipsized; the subtitle below is
                    // passed through StringHelper.format first.
                    link.title.takeUnless { it.isNullOrEmpty() }?.let { title ->
                        Text(text = title, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                    link.subtitle.takeUnless { it.isNullOrEmpty() }?.let { subtitle ->
                        Text(text = StringHelper.format(subtitle), fontSize = 12.sp)
                    }
                }
            }
        }

        // All tags share a single Row, so they are laid out side by side without wrapping.
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every tag gets the same bold style, whose color is a fixed default resolved through
            // the Foreground2 contrast slot.
            for (tag in topicAreaArticle.components.filterIsInstance<FeedTopicTagItem>()) {
                FeedTopicTag(
                    tag,
                    onGalleryIconClicked,
                    TextStyle(
                        color = LocalContrastColors.current.resolveColor(Color(0xFF7D8082), ContrastModeColor.Foreground2, null),
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }

        // This divider's color is resolved through the Background5 contrast slot, unlike the
        // closing divider.
        Divider(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
            color = LocalContrastColors.current.resolveColor(Color(0xFFDDDDDD), ContrastModeColor.Background5, null)
        )

        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Actions are drawn side by side in component order, each forwarding its taps through
            // onGalleryIconClicked.
            for (action in topicAreaArticle.components.filterIsInstance<FeedTopicActionItem>()) {
                FeedTopicAction(action, onGalleryIconClicked)
            }
        }

        // As with the header, only the first footer item is used.
        topicAreaArticle.components.filterIsInstance<FeedTopicFooterItem>().firstOrNull()?.let {
            FeedTopicFooter(it, onGalleryIconClicked)
        }

        // Collected into a list so lastIndex is known for the flag below.
        val attachments = topicAreaArticle.components.filterIsInstance<FeedTopicAttachmentItem>().toList()
        // isLastItem is true only for the final attachment, and only when the player was already
        // full screen when the topic opened; otherwise every attachment gets false.
        attachments.forEachIndexed { index, attachment ->
            FeedTopicAttachment(
                attachment,
                onGalleryIconClicked,
                isLastItem = youtubePlayerAlreadyFullScreenWhenTopicOpened && index == attachments.lastIndex,
                source = topicAreaArticle.source,
                galleryList = galleryList
            )
        }

        // The closing divider spans the full width with only top padding, and its fixed color is
        // not passed through contrast resolution.
        Divider(modifier = Modifier.padding(top = 12.dp), color = Color(0xFFDDDDDD))
    }
}
