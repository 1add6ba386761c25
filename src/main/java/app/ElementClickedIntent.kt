/*
 * Intent that carries the DiagnosticsKey of a clicked element. Equality and hash use only that
 * key, so two clicks on the same key compare equal.
 */
package app

import com.prirero.android.ui.diagnostics.DiagnosticsKey

public class ElementClickedIntent(internal val key: DiagnosticsKey) : DiagnosticsIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementClickedIntent) return false

        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "ElementClickedIntent(key=$key)"
    }
}
