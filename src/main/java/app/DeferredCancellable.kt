/*
 * Holds two independent pieces: DeferredCancellable, a Cancellable adapter over a Deferred image
 * load, and SortingRow, a composable sort bar. SortingRow reads the current QnASorting from
 * qnaViewModel.questionSortingFlow through property delegation each time it composes, and only
 * reports user choices back through onSortingSelected. It never writes the sorting itself, so what
 * it shows changes only when the view model's value changes. The one piece of local state is
 * whether the dropdown is open, and every sorting change also closes it.
 */
package app

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageResult
import com.honda.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.state.QnASorting
import kotlinx.coroutines.Deferred
import common.LocalContrastColors as LocalThemeColors
import common.LocalContrastModeHelper
import o.QnaViewModel

/**
 * Lets a caller stop the pending ImageResult work through the Cancellable interface without holding
 * the Deferred.
 */
class DeferredCancellable(private val job: Deferred<ImageResult>) : Cancellable {

    // Cancels the pending job only while it is still running.
    override fun cancel() {
        if (!job.isActive) {
            return
        }
        job.cancel()
    }
}

/**
 * Draws a direction toggle on the left when the sorting is time based, and a dropdown trigger on
 * the right only when isFiltering is true. Both colors and contentColors are indexed at 0 and 1
 * below, so each list needs at least two entries or composition throws IndexOutOfBoundsException.
 */
@Composable
fun SortingRow(
    qnaViewModel: QnaViewModel,
    isFiltering: Boolean,
) {
    val colors = LocalThemeColors.current
    val contrastModeHelper = LocalContrastModeHelper.current
    Row(
        modifier = Modifier
            .background(color = colors.backgroundColors[0].color)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Created inside the Row content, so it survives recomposition but resets to closed when
        // the row leaves composition. Only the trigger text opens it; every other path sets it to
        // false.
        var sortingMenuExpanded by remember { mutableStateOf(false) }
        val questionsSorting by qnaViewModel.questionSortingFlow

        // Upvotes and any other non-time value show no toggle. The two time values each show a
        // label naming the current order, and tapping it selects the opposite order.
        when (questionsSorting) {
            QnASorting.Upvotes -> Unit
            QnASorting.TimeDescending -> {
                Text(
                    TranslationManager.getInstance().translate("qna.sort_direction.newest_top"),
                    modifier = Modifier
                        .clickable {
                            // Closing the menu here keeps the dropdown from staying open after the
                            // order was switched from the toggle.
                            sortingMenuExpanded = false
                            qnaViewModel.onSortingSelected(QnASorting.TimeAscending)
                        }
                        .padding(end = 4.dp),
                    color = colors.contentColors[1].color,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    painter = painterResource(R.drawable.ic_sorting),
                    contentDescription = null,
                    tint = colors.contentColors[1].color
                )
            }

            // Example: with TimeAscending the label shows the newest_bottom text, and a tap sends
            // TimeDescending. The next composition then shows the newest_top branch.
            QnASorting.TimeAscending -> {
                Text(
                    TranslationManager.getInstance().translate("qna.sort_direction.newest_bottom"),
                    modifier = Modifier
                        .clickable {
                            sortingMenuExpanded = false
                            qnaViewModel.onSortingSelected(QnASorting.TimeDescending)
                        }
                        .padding(end = 4.dp),
                    color = colors.contentColors[1].color,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    painter = painterResource(R.drawable.ic_sorting),
                    contentDescription = null,
                    tint = colors.contentColors[1].color
                )
            }

            else -> Unit
        }
        // The weighted spacer takes all free width, which pushes the dropdown trigger to the far
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // Without filtering the trigger and menu are never composed, so sortingMenuExpanded can
        // only stay false.
        if (isFiltering) {
            Box(contentAlignment = Alignment.Center) {
                // Animates between 0 and 180 degrees, so the chevron turns over while the menu is
                // open and turns back when it closes.
                val chevronRotation = animateFloatAsState(if (sortingMenuExpanded) 180f else 0f).value
                Row(
                    modifier = (
                        if (sortingMenuExpanded) {
                            // The rounded highlight appears only while the menu is open. Any
                            // appearance other than Default takes its color from the contrast
                            // helper, while Default uses backgroundColors[1].
                            Modifier.background(
                                color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                    Color(contrastModeHelper.colorFor(ContrastModeColor.Background1))
                                } else {
                                    colors.backgroundColors[1].color
                                },
                                shape = RoundedCornerShape(4.dp)
                            )
                        } else {
                            Modifier
                        }
                    ).padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only Upvotes gets the upvotes label. Both time directions fall to the newest
                    // label, so the trigger never shows which direction is active.
                    Text(
                        TranslationManager.getInstance().translate(
                            if (questionsSorting == QnASorting.Upvotes) "qna.sort_options.upvotes" else "qna.sort_options.newest"
                        ),
                        modifier = Modifier.clickable { sortingMenuExpanded = !sortingMenuExpanded },
                        color = colors.contentColors[0].color,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron),
                        contentDescription = null,
                        modifier = Modifier.rotate(chevronRotation),
                        tint = colors.contentColors[0].color
                    )
                }
                // Anchored to the enclosing Box and pushed 8 dp down. Unlike the trigger, this
                // menu tests only for Dark: Dark gets the helper color and no border, and every
                // other appearance, including high contrast ones, gets backgroundColors[0] with a
                // 1 dp border in backgroundColors[1].
                DropdownMenu(
                    offset = DpOffset(0.dp, 8.dp),
                    expanded = sortingMenuExpanded,
                    modifier = Modifier
                        .background(
                            color = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                                Color(contrastModeHelper.colorFor(ContrastModeColor.Background1))
                            } else {
                                colors.backgroundColors[0].color
                            },
                            shape = RoundedCornerShape(4.dp)
                        )
                        .then(
                            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                                Modifier
                            } else {
                                Modifier.border(
                                    width = 1.dp,
                                    color = colors.backgroundColors[1].color,
                                    shape = RoundedCornerShape(4.dp)
                                )
                            }
                        ),
                    onDismissRequest = { sortingMenuExpanded = false }
                ) {
                    // Each item closes the menu before reporting its choice, so the menu is
                    // already closed when the view model's new value arrives.
                    DropdownMenuItem(
                        text = {
                            Text(
                                TranslationManager.getInstance().translate("qna.sort_options.upvotes"),
                                color = colors.contentColors[0].color,
                                fontSize = 14.sp
                            )
                        },
                        onClick = {
                            sortingMenuExpanded = false
                            qnaViewModel.onSortingSelected(QnASorting.Upvotes)
                        },
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                    )
                    // The newest option always sends TimeDescending. Picking it while
                    // TimeAscending is active therefore resets the order to newest on top rather
                    // than keeping the current direction.
                    DropdownMenuItem(
                        text = {
                            Text(
                                TranslationManager.getInstance().translate("qna.sort_options.newest"),
                                color = colors.contentColors[0].color,
                                fontSize = 14.sp
                            )
                        },
                        onClick = {
                            sortingMenuExpanded = false
                            qnaViewModel.onSortingSelected(QnASorting.TimeDescending)
                        },
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                    )
                }
            }
        }
    }
}
