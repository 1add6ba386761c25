/*
 * Draws one element of a lazy list as an entry card. It handles change flags and skipping as the
 * tag renderer does, then casts the element to a list entry. It builds a shadowed, padded,
 * size-constrained modifier and paints a themed rounded background under it. The callback l2 and
 * flags derived from i go to the entry composable.
 */
package o

import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Intrinsics

class ItemsContentRenderer4(
    private val l: List<Any>,
    private val l2: (Any?, Any?) -> Any?,
    private val f: Float,
    private val i: Int
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        val scope = scopeArg as androidx.preference.PreferenceGroup.read
        val index = (indexArg as Number).toInt()
        val composer = composerArg as RenderContext
        val changed = (changedArg as Number).toInt()
        // Change flags: 4/2 for the scope, 32/16 for the index; the item is skipped when neither changed
        val flags = if ((changed and 0xe) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        val allFlags = if ((changed and 0x70) == 0) flags or (if (composer.changedIndex(index)) 32 else 16) else flags
        if ((allFlags and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceHooks.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            // Throws ClassCastException when the element is not a ListEntry.
            val item = l[index] as ListEntry
            val function = l2
            // Builds the modifier from the inside out: an 8 dp shadow with 8 dp rounded corners
            // and both colors at 15% alpha, 8 dp of padding in one slot, a 116 dp size constraint,
            // then a fill by the fraction f.
            val colorProvider = SizeModifiers.fill(
                    SizeModifiers.constrain(
                        paddingExtension.pad(
                            ShadowModifiers.shadow(
                                ColorTokens.root as ColorTokens,
                                DpFactory.create(8.0f),
                                CornerShapes.rounded(DpFactory.create(8.0f)) as TextStyleState,
                                false,
                                Color.withAlpha(ShadowColors.base(), 0.15f),
                                Color.withAlpha(ShadowColors.base(), 0.15f)
                            ),
                            0.0f,
                            0.0f,
                            DpFactory.create(8.0f),
                            0.0f, 11
                        ),
                        0.0f,
                        DpFactory.create(116.0f), 1
                    ),
                    f
                )
            // Reads the theme colors from the composition so that Background1 can be resolved.
            // That color is drawn behind the item in the same 8 dp rounded shape, padded 8 dp on
            // the first axis and 0 on the second.
            val colors = composer.consume(ThemeLocals.colors() as LocalKey) as ThemeColors
            val defaults = Color.defaults
            // The flags move bits 7 to 9 of i down to bits 4 to 6 and set 8; for example, i =
            // 0x380 gives 0x78.
            ListComposables.entryItem(
                item,
                function,
                paddingExtension.padAxes(
                    Backgrounds.draw(
                        colorProvider,
                        colors.resolve(Color.defaultColor(), ContrastModeColor.Background1, true),
                        CornerShapes.rounded(DpFactory.create(8.0f)) as TextStyleState
                    ),
                    DpFactory.create(8.0f),
                    DpFactory.create(0.0f)
                ),
                composer,
                ((i shr 3) and 0x70) or 8,
                0
            )
        }
    }
}
