/*
 * Draws one element of a lazy list as a tag item. It unpacks the untyped scope, index, composer
 * and change mask, and records whether the scope and index changed. When the composer is skipping
 * it jumps to the group end; otherwise it draws the element with the handler from the shared
 * parameters.
 */
package o

import kotlin.jvm.internal.Intrinsics

class ItemsContentRenderer10(
    private val l: List<Any>,
    private val frameRateMonitor: TagListParams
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
            // Throws ClassCastException for an element that is not a TagItemConfig, and fails for
            // an index outside the list.
            val item = l[index] as TagItemConfig
            ListComposables.tagItem(item, frameRateMonitor.handler, composer, 8)
        }
    }
}
