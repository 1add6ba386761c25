/*
 * Compose item lambda for one question row in a lazy list. It first works out from change bits
 * whether the row can be skipped. Otherwise it looks up the Question at the index, draws it with
 * selection taken from selectedIds, then draws a divider. Captured label, flags, callbacks, colors
 * and the parent's change ints are forwarded to every row.
 */
package o

import androidx.compose.runtime.Composer
import androidx.preference.PreferenceGroup

import com.prirero.android.ui.livestream.model.Question

class QuestionItemContent(
    private val items: List<Any?>,
    private val selectedIds: List<Any?>,
    private val label: String,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val onSelect: (Any?) -> Unit,
    private val onDeselect: (Any?) -> Unit,
    private val parentChanged: Int,
    private val parentExtraChanged: Int,
    private val colors: DividerColors,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scopeArg: Any?, i: Any?, composerArg: Any?, changedArg: Any?) {
        val scope = scopeArg as PreferenceGroup.read
        val index = (i as Number).toInt()
        val composer = (composerArg as Composer)
        val changed = (changedArg as Number).toInt()
        // Record which of the item scope and the index changed since the last composition
        var dirty = changed
        // A zero scope slot means the caller could not tell, so the composer is asked: 4 if the
        // scope differs from last time, 2 if not.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // The index gets the same treatment in bits 4 to 6: 32 if it changed, 16 if not.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // Skipping needs bit 0 clear, both slots unchanged and the caller's bit 7 set with bit 9
        // clear. For example, changed = 128 with scope and index unchanged gives dirty = 128 + 2 +
        // 16 = 146.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Throws if the index is out of range or the item is not a Question.
            val question = this.items[index] as Question
            val itemChanged = dirty and 0xe
            var itemDirty = itemChanged
            if ((itemChanged and 0xe) == 0) {
                itemDirty = (if (composer.changed(scope)) 4 else 2) or itemChanged
            }
            // Slot two now tracks the Question itself: 32 if it differs from the one last
            // composed, 16 if not.
            if ((itemChanged and 0x70) == 0) {
                itemDirty = itemDirty or (if (composer.changed(question)) 32 else 16)
            }
            if ((itemDirty and 0x2db) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Selection is by id membership, not by object identity.
                val isSelected = this.selectedIds.contains(question.id)
                // Animates the item when its position in the list changes
                val modifier = scope.IconCompatParcelizer(
                    ModifierChain.EMPTY as ModifierChain,
                    AnimationSpecs.spring(
                        0.0f,
                        400.0f,
                        IntOffsets.box(VisibilityThresholds.forIntOffset(IntOffsets.COMPANION)),
                        1,
                    ) as PlacementSpec,
                )
                // Repacks change bits for questionItem. The question's slot moves from bits 4 to 6
                // down to 1 to 3, so itemDirty 36 gives 4. Ranges of the parent ints are shifted
                // into higher three-bit slots.
                val itemFlags = ((this.parentExtraChanged shl 21) and 0x1c00000) or
                    (((itemDirty shr 3) and 0xe) or ((this.parentChanged shr 6) and 0x1c00) or
                        ((this.parentChanged shr 9) and 0x380000))
                // Bits of parentChanged shifted up by six fill the two topmost slots of the packed
                // argument.
                val shifted = this.parentChanged shl 6
                QuestionComposables.questionItem(
                    question,
                    isSelected,
                    false,
                    this.label,
                    modifier,
                    null,
                    this.enabled,
                    this.selected,
                    this.onSelect,
                    this.onDeselect,
                    false,
                    composer,
                    (shifted and 0x70000000) or (itemFlags or (0xe000000 and shifted)),
                    0,
                    1060,
                )
                // The divider after each row uses the second itemColors entry, so that list needs
                // at least two entries.
                Dividers.divider(
                    null,
                    this.colors.itemColors[1].color,
                    Dimensions.dp(0.5f),
                    0.0f,
                    composer,
                    384,
                    9,
                )
            }
        }
    }
}
