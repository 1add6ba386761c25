/*
 * Models the rows of a diagnostics list as a closed set of immutable variants. Each variant is
 * identified by a DiagnosticsKey and carries only the text and state its kind of row shows, so
 * code that switches on a row can cover every case.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

sealed class DiagnosticsRow(open val key: DiagnosticsKey) {

    data class ClickableRow(
        override val key: DiagnosticsKey,
        val value: String
    ) : DiagnosticsRow(key)

    data class DataRow(
        override val key: DiagnosticsKey,
        val title: String,
        val value: String
    ) : DiagnosticsRow(key)

    data class CheckableRow(
        override val key: DiagnosticsKey,
        val value: String,
        val isChecked: Boolean
    ) : DiagnosticsRow(key)

    data class DropdownRow(
        override val key: DiagnosticsKey,
        val title: String,
        val selectedValue: String,
        val possibleValues: List<String>
    ) : DiagnosticsRow(key)
}
