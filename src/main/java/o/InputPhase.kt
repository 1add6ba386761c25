/*
 * Declares an input phase with an active flag and a current position, plus operations that sample,
 * remap, combine, invert and convert positions.
 */
package o

import androidx.compose.ui.geometry.Rect

public interface InputPhase {
    public val isActive: Boolean
    public val currentPosition: Long

    public fun sample(other: InputPhase, flag: Boolean): Rect
    public fun remap(position: Long): Long
    public fun combine(other: InputPhase, position: Long): Long
    public fun inverse(): InputPhase
    public fun toLocal(position: Long): Long
    public fun toGlobal(position: Long): Long
}
