/*
 * Renders a list of voted entries as a word cloud. WordCloud remembers a color palette and the
 * lowest and highest vote counts, emits one layout node measured by WordCloudMeasurePolicy, and
 * calls toComposable once per entry to emit a padded, tinted text whose font size grows with its
 * votes. Each start call on the composer must be matched by its end call in the same order, or the
 * slot table is corrupted. The class itself only ties a view to a job and clears the view's
 * compose holder on dispose.
 */
package o

import android.view.View
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.math.max
import kotlinx.coroutines.Deferred

/**
 * The job is volatile, so a new value written on one thread is visible to readers on others;
 * dispose never reads or changes it.
 */
class WordCloudHolder(
    private val view: View,
    @JvmField @Volatile var job: Deferred<out BlockRunner>,
) : Disposable {

    override fun dispose() {
        // The holder is cleared only when it does not report this instance as active; otherwise
        // dispose leaves it untouched.
        if (view.composeViewHolder().isActive(this)) {
            return
        }
        view.composeViewHolder().clear()
    }

    companion object {

        @JvmStatic
        fun WordCloud(
            entries: List<WordCloudEntry>?,
            colorHexes: List<String>,
            parentComposer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            val composer = parentComposer.startRestartGroup(611395438)
            // Bit 1 of defaults means the caller left entries out, so an empty list is used;
            // without that bit a null entries list throws here.
            val words: List<WordCloudEntry> = if ((defaults and 1) != 0) emptyList() else entries!!
            // Tracing start is a no-op in this build.
            ComposeTracing.tracer?.isTraceInProgress()

            composer.startReplaceableGroup(1157296644)
            val colorsChanged = composer.changed(colorHexes)
            var rememberedColors = composer.rememberedValue()
            // The palette is rebuilt only when colorHexes differs from the last composition or
            // nothing has been stored yet, so hex strings are not reparsed on every recomposition.
            if (colorsChanged || rememberedColors === Composer.emptyValue()) {
                // Each parsed color int is shifted into the upper 32 bits of the color value; an
                // empty hex list falls back to a single default color, so the palette is never
                // empty and the modulo in toComposable cannot divide by zero.
                rememberedColors = colorHexes.takeIf { it.isNotEmpty() }?.map { hex ->
                    UiColor(ThemeHelper.getInstance().parseColor(hex, -16777216).toULong() shl 32)
                } ?: listOf(UiColor.defaultColor())
                composer.updateRememberedValue(rememberedColors)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val wordColors = rememberedColors as List<UiColor>

            composer.startReplaceableGroup(1157296644)
            val maxChanged = composer.changed(words)
            var rememberedMax = composer.rememberedValue()
            // Highest and lowest votes are cached separately but both keyed on words; an empty
            // list stores 0 for each.
            if (maxChanged || rememberedMax === Composer.emptyValue()) {
                rememberedMax = words.maxOfOrNull { it.votes } ?: 0
                composer.updateRememberedValue(rememberedMax)
            }
            composer.endReplaceableGroup()
            val highestVotes = (rememberedMax as Number).toInt()

            composer.startReplaceableGroup(1157296644)
            val minChanged = composer.changed(words)
            var rememberedMin = composer.rememberedValue()
            if (minChanged || rememberedMin === Composer.emptyValue()) {
                rememberedMin = words.minOfOrNull { it.votes } ?: 0
                composer.updateRememberedValue(rememberedMin)
            }
            composer.endReplaceableGroup()
            val lowestVotes = (rememberedMin as Number).toInt()

            val modifier: Modifier = Modifier
            val measurePolicy: MeasurePolicy = WordCloudMeasurePolicy
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(UiLocals.density()) as ScreenDensity
            val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val factory = UiNode.factory()
            val materializer = ModifierMaterializer.materializerOf(modifier)
            // The node is created only during the first composition, when the composer is
            // inserting; later passes reuse the existing node.
            check(composer.applier is Applier<*>) { "Invalid applier" }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Reusing is disabled while the four properties are set, so they are written to the
            // node even when it is being reused.
            composer.disableReusing()
            NodeUpdates.set(composer, measurePolicy, UiNode.measurePolicySetter())
            NodeUpdates.set(composer, density, UiNode.densitySetter())
            NodeUpdates.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdates.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            materializer.invoke(NodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Every entry gets the same fixed font range of 24 down to 12 and the cached vote
            // range, so sizes are comparable across the cloud.
            words.forEach { entry ->
                toComposable(entry, wordColors, 24.0, 12.0, highestVotes.toDouble(), lowestVotes.toDouble(), composer, 64)
            }
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            // The restart lambda lets Compose rerun this function alone with the same arguments;
            // changed or 1 forces that rerun past the skip checks.
            composer.endRestartGroup()?.updateScope { nextComposer, _ ->
                WordCloud(words, colorHexes, nextComposer as Composer, changed or 1, defaults)
            }
        }

        @JvmStatic
        fun toComposable(
            entry: WordCloudEntry,
            colors: List<UiColor>,
            maxFontSize: Double,
            minFontSize: Double,
            maxVotes: Double,
            minVotes: Double,
            parentComposer: Composer,
            changed: Int,
        ) {
            val composer = parentComposer.startRestartGroup(-707857614)
            // Tracing start is a no-op in this build.
            ComposeTracing.tracer?.isTraceInProgress()

            // Votes are mapped to 0..1 within the vote range, and the font size is then placed
            // linearly between the minimum and maximum. For votes 2 to 10, an entry with 6 gets
            // weight 0.5 and font size 12 + 0.5 × 12 = 18. When all votes are equal the divisor is
            // clamped to 1, so the weight is 0 and the size is 12.
            val weight = (entry.votes - minVotes) / max(1.0, maxVotes - minVotes)
            val length = entry.text.length
            composer.startReplaceableGroup(1157296644)
            val lengthChanged = composer.changed(length)
            var rememberedColor = composer.rememberedValue()
            // The color is chosen by text length modulo the palette size, so "hello" with three
            // colors takes index 2. The cache is keyed on length only, so a palette change alone
            // does not recompute it.
            if (lengthChanged || rememberedColor === Composer.emptyValue()) {
                rememberedColor = colors[entry.text.length % colors.size]
                composer.updateRememberedValue(rememberedColor)
            }
            composer.endReplaceableGroup()
            val textColor = rememberedColor as UiColor

            // Font size float bits in the low word, unit flag in the high word.
            val fontSize = TextSizes.of(
                ((minFontSize + weight * (maxFontSize - minFontSize)).toFloat().toBits().toLong() and 0xffffffffL) or
                    0x100000000L
            )
            val text = entry.text
            // The outer padding spaces words apart outside the tinted rounded background, and the
            // inner padding insets the text inside it.
            val modifier = Paddings.padding(
                Backgrounds.background(
                    Paddings.padding(Modifier, Dps.of(4.0f)),
                    textColor.withAlpha(0.2f),
                    RoundedShapes.rounded(Dps.of(4.0f)),
                ),
                Dps.of(4.0f),
            )
            // The scroll state is remembered in this text's own group, so each word keeps its own
            // offset across recompositions.
            val scrollState = ScrollModifiers.rememberState(composer)
            Texts.text(
                text,
                ScrollModifiers.scroll(modifier, scrollState, false, null, true, false),
                textColor,
                fontSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                1,
                null,
                null,
                composer,
                0,
                3072,
                57328,
            )
            // The restart lambda reruns this word with the same arguments, forcing the rerun with
            // changed or 1.
            composer.endRestartGroup()?.updateScope { nextComposer, _ ->
                toComposable(
                    entry,
                    colors,
                    maxFontSize,
                    minFontSize,
                    maxVotes,
                    minVotes,
                    nextComposer as Composer,
                    changed or 1,
                )
            }
        }
    }
}
