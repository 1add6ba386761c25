/*
 * Wraps a DiagnosticsKey and a boolean toggle value as a DiagnosticsIntent whose equality, hash
 * and text form depend on both fields.
 */
package app

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class ElementToggleIntent(
    @JvmField internal val key: DiagnosticsKey,
    @JvmField internal val toggleValue: Boolean
) : DiagnosticsIntent() {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ElementToggleIntent -> false
            key != other.key -> false
            toggleValue != other.toggleValue -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Folds the flag in as 1 or 0, so intents equal by key and flag always hash alike, as
        // equals requires.
        result = 31 * result + (if (toggleValue) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ElementToggleIntent(key=${key}, toggleValue=${toggleValue})"
    }
}
