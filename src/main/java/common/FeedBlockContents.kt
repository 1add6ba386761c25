/*
 * Composables that draw the feed's card, video, live-stream, link and button blocks. Each tap goes
 * to the caller's onExecute callback as an element id and its app script. Video and live-stream
 * blocks both go through FeedVideo, which shows either the thumbnail or FeedPlayerView. It decides
 * from the url, the first-playable id, auto-play and a per-item tapped flag. FeedPlayerView binds
 * the one shared FeedVideoPlayer to a StyledPlayerView, so only one block plays at a time. When it
 * leaves composition it reports buffering and play time through onVideoAnalyticsRequest, then
 * stops the player unless keepPlaying is set.
 */
package common

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import o.OpenFullscreenImageAction
import androidx.compose.foundation.Image
import androidx.compose.ui.platform.LocalView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/**
 * Width-to-height ratio for card images and video boxes; the height follows the full width, e.g.
 * 360 dp wide gives 202.5 dp high.
 */
private const val VIDEO_RATIO = 16f / 9f

/**
 * Block background picked through LocalContrastColors from white and the Background3 contrast
 * colour; every block reads it here so all frames match.
 */
@Composable
private fun blockBackground(): Color = LocalContrastColors.current.resolve(Color.White, ContrastModeColor.Background3, false)

/**
 * Text colour shared by titles and card text, resolved the same way from a dark default and
 * Foreground1.
 */
@Composable
private fun blockTextColor(): Color = LocalContrastColors.current.resolve(Color(0xFF1F2326), ContrastModeColor.Foreground1, false)

/**
 * Wraps a block in a padded, full-width column with rounded corners.
 */
@Composable
private fun BlockFrame(content: @Composable () -> Unit) {
    // clip comes before background, so the fill is cut to the rounded shape; in the other order
    // the corners would stay square.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(blockBackground())
    ) {
        content()
    }
}

@Composable
private fun BlockTitle(title: String?) {
    // A null or empty title draws nothing, so untitled blocks keep no space for it.
    if (title.isNullOrEmpty()) return
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        color = blockTextColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun BlockActions(actions: List<FeedAction>, onExecute: (String, AppScriptInfo?) -> Unit) {
    // No actions means no row at all, not an empty padded row.
    if (actions.isEmpty()) return
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp), horizontalArrangement = Arrangement.End) {
        actions.forEach { action ->
            TextButton(onClick = { onExecute(action.elementId, action.script) }) {
                Text(text = action.title)
            }
        }
    }
}

/** A card: image, title, text and its actions; a tap on the card runs the first action. */
@Composable
fun CardBlockContent(block: CardBlock, onExecute: (String, AppScriptInfo?) -> Unit) {
    BlockFrame {
        // The first action doubles as the whole card's tap target and BlockActions gets only the
        // rest. With three actions, a tap on the card runs action 1 and buttons show for actions 2
        // and 3.
        val first = block.actions.firstOrNull()
        // Only this inner column is clickable, so taps on the trailing action buttons don't also
        // run the first action.
        Column(modifier = if (first != null) Modifier.clickable { onExecute(first.elementId, first.script) } else Modifier) {
            block.imageUrl?.let { url ->
                // A card without an action opens its picture in full screen when tapped.
                val painter = rememberAsyncImagePainter(resolveImageUrl(url))
                // When a first action exists the image adds no click of its own, leaving the tap
                // to the enclosing card column.
                val fullscreen = if (first == null) Modifier.clickable(onClick = OpenFullscreenImageAction(LocalView.current, null, null, painter)) else Modifier
                // Crop fills the 16:9 box, cutting the picture rather than letterboxing it.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(VIDEO_RATIO).then(fullscreen),
                    contentScale = ContentScale.Crop
                )
            }
            BlockTitle(block.title)
            // Body text is optional; without it only the title shows under the image.
            block.text?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(horizontal = 12.dp).padding(bottom = 8.dp),
                    color = blockTextColor(),
                    fontSize = 14.sp
                )
            }
        }
        // drop(1) on an empty or one-item list gives an empty list, which BlockActions draws as
        // nothing.
        BlockActions(block.actions.drop(1), onExecute)
    }
}

/**
 * A video. It plays in the feed's shared player while it is the first playable block on screen:
 * by itself on the main feeds when the feed plays videos by itself, else once tapped.
 */
@Composable
fun VideoBlockContent(
    block: VideoBlock,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit,
    firstPlayableVideoId: String?,
    isMainFeed: Boolean,
    config: FeedConfig
) {
    BlockFrame {
        BlockTitle(block.title)
        // Auto-play needs a main feed, the feed-wide setting and the block's own flag together,
        // e.g. a block with autoPlay false on the main feed still waits for a tap.
        FeedVideo(
            itemId = block.id,
            url = block.videoUrl,
            thumbnailUrl = block.thumbnailUrl,
            documentId = block.documentId,
            documentType = "video",
            autoPlay = isMainFeed && config.autoPlayVideos && block.autoPlay,
            isFirstPlayable = firstPlayableVideoId == block.id,
            startMuted = config.startMuted,
            onVideoAnalyticsRequest = onVideoAnalyticsRequest
        )
        BlockActions(block.actions, onExecute)
    }
}

/** A live stream: its player while it is live and the first playable block on screen, else its picture. */
@Composable
fun LiveStreamBlockContent(
    block: LiveStreamBlock,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit,
    firstPlayableVideoId: String?,
    isMainFeed: Boolean,
    config: FeedConfig
) {
    BlockFrame {
        BlockTitle(block.title)
        // A stream that isn't live, or has no url, gets an empty url, which FeedVideo shows as a
        // thumbnail without a play icon. Statistics use liveStreamId when present, else the block
        // id, and the block's own autoPlay flag isn't consulted.
        FeedVideo(
            itemId = block.id,
            url = if (block.isLive) block.streamUrl.orEmpty() else "",
            thumbnailUrl = block.thumbnailUrl,
            documentId = block.liveStreamId ?: block.id,
            documentType = "live_stream",
            autoPlay = isMainFeed && config.autoPlayVideos,
            isFirstPlayable = firstPlayableVideoId == block.id,
            startMuted = config.startMuted,
            onVideoAnalyticsRequest = onVideoAnalyticsRequest
        )
        BlockActions(block.actions, onExecute)
    }
}

/**
 * Draws a 16:9 black box holding either the shared player or the thumbnail with a play icon.
 */
@Composable
private fun FeedVideo(
    itemId: String,
    url: String,
    thumbnailUrl: String?,
    documentId: String,
    documentType: String,
    autoPlay: Boolean,
    isFirstPlayable: Boolean,
    startMuted: Boolean,
    onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit
) {
    // The flag is keyed on itemId, so when this slot shows another block the tap is not carried
    // over.
    var tapped by remember(itemId) { mutableStateOf(false) }
    // A tap alone doesn't start playback while this block isn't the first playable; tapping a
    // second video on screen shows no player until the first one stops being first.
    val playing = url.isNotEmpty() && isFirstPlayable && (autoPlay || tapped)
    Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(VIDEO_RATIO).background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        if (playing) {
            // muted is true only for an untapped video in a feed that starts muted; a tap always
            // turns the sound on.
            FeedPlayerView(itemId, url, documentId, documentType, muted = startMuted && !tapped, onVideoAnalyticsRequest)
        } else {
            // Without a thumbnail the black box background shows.
            thumbnailUrl?.let {
                AsyncImage(
                    model = resolveImageUrl(it),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // The play icon is the only tap target here and appears only for a non-empty url.
            if (url.isNotEmpty()) {
                Icon(
                    Icons.Filled.PlayArrow,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.clickable { tapped = true }
                )
            }
        }
    }
}

/** The shared player on screen for [itemId]; its statistics are sent when it leaves. */
@Composable
private fun FeedPlayerView(
    itemId: String,
    url: String,
    documentId: String,
    documentType: String,
    muted: Boolean,
    onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit
) {
    val context = LocalContext.current
    // rememberUpdatedState lets the dispose callback call the latest analytics lambda, not the one
    // captured at first composition.
    val onStatistics by rememberUpdatedState(onVideoAnalyticsRequest)
    val feedPlayer = feedVideoPlayer()
    // The view is built once, but update runs on recomposition and calls play again. play reloads
    // only when itemId differs from the player's current item, so a recompose keeps the position
    // and only reapplies the volume. onRelease detaches the shared player from the view.
    AndroidView(
        factory = { viewContext ->
            StyledPlayerView(viewContext).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // No on-screen controls; starting and muting are driven from FeedVideo.
                useController = false
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { view -> view.player = feedPlayer.play(context, itemId, url, muted) },
        onRelease = { view -> view.player = null }
    )
    // Keyed on itemId, so disposal runs when the block leaves composition or its item changes.
    DisposableEffect(itemId) {
        onDispose {
            // Only a block the shared player is still loaded for reports and stops. If another
            // block has already taken the player over, the ids differ, so this one sends no
            // numbers of that other video and doesn't stop it.
            if (feedPlayer.currentItemId == itemId) {
                // The event carries the buffering count and the play position in whole seconds at
                // the moment of disposal.
                onStatistics(
                    LiveStreamEvent(
                        documentId,
                        documentType,
                        LiveStreamEvent.PlayerEvent(
                            LiveStreamEvent.PlayerEvent.Source(url, null),
                            feedPlayer.bufferingCount,
                            feedPlayer.playbackSeconds()
                        ),
                        LiveStreamEvent.NetworkInfo(null),
                        null,
                        itemId,
                        0,
                        null,
                        "",
                        listOf(url)
                    )
                )
                // With keepPlaying set the item stays loaded and keeps playing after this view
                // goes.
                if (!feedPlayer.keepPlaying) feedPlayer.stop()
            }
        }
    }
}

/** A titled list of links; each runs its app script. */
@Composable
fun LinksBlockContent(block: LinksBlock, onExecute: (String, AppScriptInfo?) -> Unit) {
    BlockFrame {
        BlockTitle(block.title)
        // Each link row is tappable across the full width; padding comes after clickable, so the
        // padded area also takes the tap.
        block.links.forEach { link ->
            Text(
                text = link.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onExecute(link.elementId, link.script) }
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                color = LocalContrastColors.current.resolve(Color(0xFF1A73E8), ContrastModeColor.Primary, false),
                fontSize = 14.sp
            )
        }
    }
}

/** A row of buttons; each runs its app script. */
@Composable
fun ButtonsBlockContent(block: ButtonsBlock, onExecute: (String, AppScriptInfo?) -> Unit) {
    // Not wrapped in BlockFrame, so the buttons sit without a card behind them.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        block.buttons.forEach { button ->
            Button(onClick = { onExecute(button.elementId, button.script) }, modifier = Modifier.weight(1f)) {
                Text(text = button.title)
            }
        }
    }
}
