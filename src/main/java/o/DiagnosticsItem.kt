/*
 * Sealed, with four row kinds each carrying the DiagnosticsKey it shows or sets, so a when over an
 * item must cover all four. As data classes, items with equal fields are equal.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

/** One entry of a diagnostics section, as DiagnosticsRepositoryImpl builds them. */
sealed class DiagnosticsItem(open val key: DiagnosticsKey) {
    data class Action(override val key: DiagnosticsKey, val title: String) : DiagnosticsItem(key)
    data class Toggle(override val key: DiagnosticsKey, val title: String, val checked: Boolean) : DiagnosticsItem(key)
    /**
     * selected is held apart from options, and nothing here checks that it is one of them.
     */
    data class Choice(override val key: DiagnosticsKey, val title: String, val selected: String, val options: List<String>) : DiagnosticsItem(key)
    data class Info(override val key: DiagnosticsKey, val title: String, val value: String) : DiagnosticsItem(key)
}
