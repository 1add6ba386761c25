/*
 * Draws the diagnostics app bar in the theme color, with a back icon and a "Diagnostics" title.
 * The outer lambda passes a second composable lambda into the app bar call. That inner lambda
 * builds a padded, clickable back icon and then the title text. Both lambdas skip their work when
 * the composer reports the group can be skipped.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.helpers.Themer

class DiagnosticsThemeContent(
    private val owner: DiagnosticsActivity
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // A result of 2 marks the parameters as unchanged, so the whole group is skipped when the
        // composer allows it.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val integer = Themer.getThemeColor()
            DragGestureDetectorDrag.appBar(
                null,
                Color.fromBits(integer.toLong().toULong() shl 32),
                0L,
                0.0f,
                null,
                ComposeFunctions.composableLambda(
                    composer,
                    -2024451951,
                    { column: FragmentStrictMode.AudioAttributesCompatParcelizer, composer: Composer, changed: Int ->
                        if ((changed and 0x51) == 16 && composer.skipping) {
                            composer.skipToGroupEnd()
                        } else {
                            val boxContext = ComposeFunctions.arrowBack(BoxWithConstraints.icons.filled)
                            val padded = DpOffsetVectorConverter.padding(Modifier, DpFactory.of(16.0f))
                            // Reuse the remembered back callback while the activity stays the same
                            composer.startReplaceableGroup(1157296644)
                            val ownerChanged = composer.changed(owner)
                            var onBack = composer.rememberedValue()
                            // The callback is rebuilt on the first composition, when the slot is
                            // still Empty, or when a different activity instance is passed.
                            // Otherwise the stored lambda is kept, so clickable receives the same
                            // instance across recompositions.
                            if (ownerChanged || onBack === Composer.Empty) {
                                onBack = { owner.finish() }
                                composer.updateRememberedValue(onBack)
                            }
                            composer.endReplaceableGroup()
                            // The back icon is emitted before the title text, which sets their
                            // order inside the app bar content.
                            ScrollHandler.icon(
                                boxContext, "Back",
                                AnimatedVisibilityHelper.clickable(padded, false, null, null, onBack as () -> Unit, 7),
                                0L,
                                composer, 48, 8
                            )
                            BoxMeasurePolicy.text(
                                "Diagnostics", null, 0L, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, null, null, composer, 6, 0, 65534
                            )
                        }
                    }
                ),
                composer, 196608, 29
            )
        }
    }
}
