/*
 * Compose lambda for the question list header. When the caller's change bits allow and the
 * composer is skipping, it skips the header. Otherwise it draws the header from the captured state
 * and flag, then a divider in the header color.
 */
package o

import androidx.compose.runtime.Composer

internal class QuestionListRowContent(
    private val state: QuestionListState,
    private val flag: Boolean,
    private val changedBits: Int,
    private val colors: DividerColors,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?) {
        val composer = (composerArg as Composer)
        val changed = (changedArg as Number).toInt()
        // Nothing relevant changed: skip this group instead of recomposing it
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Moves changedBits 7 to 9 into bits 1 to 3, and bits 1 to 3 into bits 4 to 6. For
            // example, 132 gives 2 + 32 = 34.
            QuestionComposables.questionListHeader(
                this.state,
                this.flag,
                composer,
                ((this.changedBits shr 6) and 14) or ((this.changedBits shl 3) and 112),
            )
            // Uses the second headerColors entry, so that list needs at least two entries.
            Dividers.divider(
                null,
                colors.headerColors[1].color,
                0.0f,
                0.0f,
                composer,
                0,
                13,
            )
        }
    }
}
