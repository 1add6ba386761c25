/*
 * Carries a diagnostics dropdown choice as a screen intent, with equality and hashing built from
 * its key and selected string.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class DropdownSelectedIntent(val key: DiagnosticsKey, val selectedValue: String) : ScreenIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DropdownSelectedIntent) {
            return false
        }

        // Keys match only when they are the very same instance, while the selected string is
        // compared by content.
        if (key !== other.key) { return false }
        if (selectedValue != other.selectedValue) { return false }

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + selectedValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropdownSelectedIntent(key=$key, selectedValue=$selectedValue)"
    }
}
