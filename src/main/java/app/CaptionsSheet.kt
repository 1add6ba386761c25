/*
 * Draws a bottom sheet that lists caption choices for the live stream player and applies the
 * chosen one to ExoPlayer track selection. CaptionsBottomSheet stacks BottomSheetTopBar above a
 * scrollable Captions list, and Captions builds one CaptionButton per entry plus a leading option
 * that turns captions off. Two flags on CaptionsState are touched: enabled is cleared by the close
 * button and by any caption pick, while isEnabled records whether a caption track is on and
 * decides which row shows the check mark. The class itself also acts as a RunnableScheduler that
 * posts delayed work to the main thread.
 */
package app

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import androidx.core.os.HandlerCompat
import androidx.work.RunnableScheduler
import player.LiveStreamPlayer
import com.honda.travelhq.R

/**
 * Scheduling goes through one main-looper handler; the composables in the companion never use it.
 */
class CaptionsSheet : RunnableScheduler {

    /**
     * Created with createAsync, so posted runnables are asynchronous messages that sync barriers
     * on the main looper do not hold back.
     */
    private val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

    companion object {

        @JvmStatic
        @Composable
        fun CaptionsBottomSheet(
            modifier: Modifier,
            player: Player,
            captionsState: CaptionsState,
            captions: List<CaptionItem>,
        ) {
            Column(modifier = modifier) {
                // Closing clears enabled, the same flag a caption pick clears.
                BottomSheetTopBar(player) { captionsState.enabled.value = false }
                // weight(1f) gives the list only the height left under the top bar, so a long list
                // scrolls inside the sheet instead of pushing the bar away.
                Box(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    Captions(
                        captionsState = captionsState,
                        captions = captions
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun BottomSheetTopBar(player: Player, onClose: () -> Unit) {
            val alive = LocalAlive.current
            val action = LocalAction.current
            Column(modifier = Modifier.fillMaxWidth()) {
                // Drag handle
                Spacer(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(8.dp)
                        .height(4.dp)
                        .width(80.dp)
                        .background(alive.colors[0].color, RoundedCornerShape(50))
                )
                Box(modifier = Modifier.fillMaxWidth().height(TouchTargetSize)) {
                    Text(
                        text = action.title("captions.title"),
                        modifier = Modifier.align(Alignment.Center),
                        color = alive.colors[0].color
                    )
                    IconButton(onClick = onClose, modifier = Modifier.align(Alignment.CenterEnd)) {
                        Icon(
                            painter = painterResource(id = R.drawable.close),
                            contentDescription = "close",
                            tint = alive.colors[0].color
                        )
                    }
                }
                // Reads the third theme color, so alive.colors needs at least three entries; the
                // first one colors the handle, title and close icon.
                Divider(color = alive.colors[2].color, thickness = 0.5.dp)
            }
        }

        @JvmStatic
        @Composable
        fun Captions(captionsState: CaptionsState, captions: List<CaptionItem>) {
            // Both steps are used: clearing text overrides drops any forced track, and disabling
            // the text track type keeps ExoPlayer from picking any text track until selectCaption
            // turns it back on.
            val disableCaptions = {
                captionsState.isEnabled.value = false
                // Drop any forced text track so that no captions are rendered
                val player: ExoPlayer = LiveStreamPlayer.controller.player
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    .build()
            }
            // The text track type is re-enabled before the track is chosen, because while
            // disableCaptions has it disabled, ExoPlayer selects no text track at all.
            val selectCaption = { caption: CaptionItem ->
                captionsState.isEnabled.value = true
                val player: ExoPlayer = LiveStreamPlayer.controller.player
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    .build()
                LiveStreamPlayer.controller.selectSubtitleTrack(caption)
            }
            Column {
                val action = LocalAction.current
                val resetString = action.title("captions.disable")
                // While isEnabled is false the reset row counts as selected, so it shows the check
                // and cannot be tapped again.
                val pinned = captionsState.isEnabled.value
                CaptionButton(resetString, !pinned) { disableCaptions() }
                captions.forEach { caption ->
                    val label = caption.label ?: caption.language ?: ""
                    // A caption is shown as current only while captions are on, so a track still
                    // flagged isSelected after disabling shows no check.
                    CaptionButton(label, captionsState.isEnabled.value && caption.isSelected) {
                        selectCaption(caption)
                        // Cleared after the track switch, matching what the top bar's close action
                        // does.
                        captionsState.enabled.value = false
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun CaptionButton(label: String, selected: Boolean, onClick: () -> Unit) {
            // Selected rows are disabled so tapping the current choice does nothing; the disabled
            // colors equal the enabled ones, so that row does not dim.
            Button(
                onClick = onClick,
                enabled = !selected,
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = LocalAlive.current.colors[0].color,
                    disabledBackgroundColor = Color.Transparent,
                    disabledContentColor = LocalAlive.current.colors[0].color,
                ),
                contentPadding = PaddingValues(),
            ) {
                // A fixed square slot keeps every label at the same indent whether or not the
                // check icon is drawn.
                Box(
                    modifier = Modifier.height(TouchTargetSize).width(TouchTargetSize),
                    contentAlignment = Alignment.Center,
                ) {
                    if (selected) {
                        Icon(
                            painter = painterResource(id = R.drawable.check),
                            contentDescription = "selected"
                        )
                    }
                }
                Text(text = label, modifier = Modifier.weight(1f))
            }
        }
    }

    override fun cancel(runnable: Runnable) {
        // Removes every pending post of this same runnable instance; a run already in progress is
        // not stopped.
        handler.removeCallbacks(runnable)
    }

    override fun scheduleWithDelay(delay: Long, runnable: Runnable) {
        // delay is in milliseconds, counted by Handler.postDelayed on the uptime clock.
        handler.postDelayed(runnable, delay)
    }
}
