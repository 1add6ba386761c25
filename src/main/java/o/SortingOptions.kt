/*
 * Composes two sorting choices inside a row scope, "newest" and "upvotes", each a localized 12 sp
 * label on a rounded, padded background at least 100 dp wide. Clicking an option writes its
 * QnASorting value into the view model's sortingState and sets the shared menuOpen state to false,
 * so the menu closes after a choice. Click handlers are cached in the composer and rebuilt only
 * when the view model or menu state object changes, or when nothing is stored yet. The current
 * sorting value decides which label takes the accent colour.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.state.QnASorting
import kotlin.jvm.internal.Intrinsics

class SortingOptions(
    private val colorHelper: ContrastModeHelper,
    private val appearanceColor: isNightMode,
    private val viewModel: SortingViewModel,
    private val menuOpen: MutableState<Boolean>
) : Function3<RowContentScope, Composer, Int, Unit> {

    override fun invoke(scope: RowContentScope, composer: Composer, changed: Int) {
        // When the changed-mask test holds and the composer is skipping, the whole body is skipped
        // and the labels emitted earlier stay in place.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // only reached while composition tracing is active
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.SortingRow.<anonymous>.<anonymous>.<anonymous> (Questions.kt:285)",
                ""
            )
        }

        val newest = Localization.get().translate("qna.sort_options.newest")
        // The background depends on the helper's appearance: Dark uses the helper's Background1
        // colour, and any other appearance uses the first palette background colour.
        val newestModifier = PaddingModifiers.padding(
            BackgroundModifiers.background(
                SizeModifiers.widthIn(Modifier, Dimensions.dp(100.0f), 0.0f, 2),
                if (colorHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                    // the helper's ARGB value shifted into the packed colour bits
                    ColorValues.fromBits(
                        colorHelper.getColor(ContrastModeColor.Background1).toLong() shl 32
                    )
                } else {
                    appearanceColor.backgroundColors.get(0).color
                },
                RoundedShapes.create()
            ),
            Dimensions.dp(12.0f)
        )
        val newestViewModel = viewModel
        val newestMenuOpen = menuOpen
        // The replaceable group brackets the remembered click handler so its slot is found at the
        // same position on each recomposition; start and end must stay paired.
        composer.startReplaceableGroup(511388516)
        val newestViewModelChanged = composer.changed(newestViewModel)
        val newestMenuChanged = composer.changed(newestMenuOpen)
        var newestOnClick = composer.rememberedValue()
        // A new lambda is built when either captured object changed or nothing has been stored
        // yet; otherwise the cached handler is reused.
        if (newestViewModelChanged or newestMenuChanged || newestOnClick === Composer.Companion.empty()) {
            newestOnClick = {
                newestViewModel.sortingState.set(QnASorting.TimeDescending)
                newestMenuOpen.set(false)
            }
            composer.updateRememberedValue(newestOnClick)
        }
        composer.endReplaceableGroup()
        // The remembered value comes back untyped, hence the cast to a click callback before it is
        // passed to clickable.
        @Suppress("UNCHECKED_CAST")
        val newestClickable = ClickModifiers.clickable(
            newestModifier, false, null, null, newestOnClick as () -> Unit, 7
        )
        // 12 sp packed as a text unit
        val newestFontSize = TextUnits.pack((12.0f).toBits().toLong() and 0xffffffffL or 0x100000000L)
        // The newest label is plain only when Upvotes is selected; under TimeDescending or
        // TimeAscending it takes the accent colour. For example, after choosing Upvotes, newest is
        // drawn in textColors[0] and upvotes in accentColor.
        val newestColor = if ((viewModel.sortingState as ReadableState<*>).currentValue() as QnASorting == QnASorting.Upvotes) {
            appearanceColor.textColors.get(0).color
        } else {
            appearanceColor.accentColor
        }
        TextComposables.text(
            newest, newestClickable, newestColor, newestFontSize, null,
            FontWeights.labelWeight(), null,
            0L, null, null, 0L, 0, false, 0, null, null, composer, 199680, 0, 65488
        )

        // Packed the same way as the newest size, giving an identical 12 sp label.
        val upvotesFontSize = TextUnits.pack((12.0f).toBits().toLong() and 0xffffffffL or 0x100000000L)
        val upvotes = Localization.get().translate("qna.sort_options.upvotes")
        val upvotesModifier = PaddingModifiers.padding(
            BackgroundModifiers.background(
                SizeModifiers.widthIn(Modifier, Dimensions.dp(100.0f), 0.0f, 2),
                if (colorHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                    // Same appearance-based background choice as the newest option.
                    ColorValues.fromBits(
                        colorHelper.getColor(ContrastModeColor.Background1).toLong() shl 32
                    )
                } else {
                    appearanceColor.backgroundColors.get(0).color
                },
                RoundedShapes.create()
            ),
            Dimensions.dp(12.0f)
        )
        val upvotesViewModel = viewModel
        val upvotesMenuOpen = menuOpen
        composer.startReplaceableGroup(511388516)
        val upvotesViewModelChanged = composer.changed(upvotesViewModel)
        val upvotesMenuChanged = composer.changed(upvotesMenuOpen)
        var upvotesOnClick = composer.rememberedValue()
        // Same caching rule as the newest handler, in its own group, so each option keeps a
        // separate remembered lambda.
        if (upvotesViewModelChanged or upvotesMenuChanged || upvotesOnClick === Composer.Companion.empty()) {
            upvotesOnClick = {
                upvotesViewModel.sortingState.set(QnASorting.Upvotes)
                upvotesMenuOpen.set(false)
            }
            composer.updateRememberedValue(upvotesOnClick)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val upvotesClickable = ClickModifiers.clickable(
            upvotesModifier, false, null, null, upvotesOnClick as () -> Unit, 7
        )
        // Upvotes is accented only when it is the current sorting, which is the inverse of the
        // newest label's rule.
        val upvotesColor = if ((viewModel.sortingState as ReadableState<*>).currentValue() as QnASorting == QnASorting.Upvotes) {
            appearanceColor.accentColor
        } else {
            appearanceColor.textColors.get(0).color
        }
        TextComposables.text(
            upvotes, upvotesClickable, upvotesColor, upvotesFontSize, null,
            FontWeights.labelWeight(), null,
            0L, null, null, 0L, 0, false, 0, null, null, composer, 199680, 0, 65488
        )
    }
}
