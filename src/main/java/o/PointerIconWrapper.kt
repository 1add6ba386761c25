/*
 * Wraps a platform pointer icon as a Compose pointer icon, and takes its equality, hash and text
 * from the wrapped icon.
 */
package o

import android.view.PointerIcon

public class PointerIconWrapper() : androidx.compose.ui.input.pointer.PointerIcon {
    /**
     * Must be assigned before equals, hashCode or toString runs, or reading it throws.
     */
    public lateinit var pointerIcon: PointerIcon

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return java.lang.Boolean.TRUE
        } else if (javaClass != other?.javaClass) {
            return java.lang.Boolean.FALSE
        } else {
            return pointerIcon == (other as PointerIconWrapper).pointerIcon
        }
    }

    public override fun hashCode(): Int {
        return pointerIcon.hashCode()
    }

    public override fun toString(): String {
        return "AndroidPointerIcon(pointerIcon=${pointerIcon})"
    }
}
