/*
 * Renders a full-width hint that states the poll's maximum number of answers, with that number in
 * bold, followed by a 16 dp spacer. The localized template has "{0}" replaced by the count. The
 * first occurrence of the count in the resulting text then gets a bold span before the styled text
 * is drawn. The text color comes from the first entry of alive.colors.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Intrinsics
import kotlin.text.indexOf
import kotlin.text.replace

class ShowPollAnswerLimitHint(
    private val localizer: stopUserAction,
    private val pollState: PollState,
    private val alive: onKeepAlive,
) : kotlin.jvm.functions.Function3<isActive, Composer, kotlin.Any?, kotlin.Unit> {
    override fun invoke(
        scope: isActive,
        composer: Composer,
        changed: kotlin.Any?
    ) {
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous>.<anonymous> (Polling.kt:292)",
                "",
            )
        }
        val fillWidth = SizeModifiers.fillMaxWidth(Modifier)
        // 14 in sp units, packed as a text unit value
        val fontSize = TextUnits.fromPacked(
            0x100000000L or (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL)
        )
        val answerCountStr = pollState.maxAnswers.toString()
        // Every "{0}" in the translation is replaced, case-sensitively. A template without "{0}"
        // keeps its text unchanged.
        val hintText = localizer.translate("live-stream.polling.answer_limit_hint")
            .replace("{0}", answerCountStr, ignoreCase = false)
        // The builder collects plain text and span ranges. toStyledText later combines them into a
        // single styled value.
        val builder = StyledText.Builder(0.toByte())
        builder.text.append(hintText)
        // indexOf finds the first match, which may not be the replaced placeholder. If the same
        // digits appear earlier in the translation, that earlier spot is bolded. For example, with
        // maxAnswers 3, "Choose up to 3 answers" gives index 13 and a bold range of 13 to 14.
        val answerCountIndex = hintText.indexOf(answerCountStr)
        // When the count is not found, the index is -1. The text is then drawn without any bold
        // span.
        if (answerCountIndex >= 0 && answerCountIndex + answerCountStr.length <= hintText.length) {
            // the mask leaves every field at its default except the font weight
            val bolded = SpanStyleData(
                0L, 0L, FontWeights.bold(), null, null, null, null, 0L,
                null, null, null, 0L, null, null, 16379,
            )
            builder.spanStyles.add(
                StyledText.Builder.Range(bolded, answerCountIndex, answerCountIndex + answerCountStr.length, null, 8)
            )
        }
        // colors must hold at least one entry, or indexing at 0 throws before anything is drawn.
        TextViews.styledText(
            builder.toStyledText(),
            fillWidth,
            alive.colors[0].color,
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
            0,
            null,
            null,
            null,
            composer,
            3120,
            0,
            131056,
        )
        // The spacer adds a fixed 16 dp gap below the hint text.
        val spacerModifier = SizeModifiers.height(
            Modifier,
            DpValue.of(16.0f)
        )
        Spacers.spacer(spacerModifier, composer, 6)
    }
}
