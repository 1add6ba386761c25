/*
 * Maps any key to one of fourteen fixed palette colors by the key's hash, through a single shared
 * instance.
 */
package o

import android.graphics.Color
import kotlin.math.abs

/** Picks a person's avatar color from their key, the same color for the same key every time. */
class AvatarColorPicker private constructor() {

    /**
     * The absolute hash modulo 14 picks the index: a hash of 30 gives 30 % 14 = 2, the third
     * color. A null key hashes to 0 and gets the first color.
     */
    fun colorFor(key: Any?): Int = PALETTE[abs(key.hashCode()) % PALETTE.size]

    /**
     * Same as colorFor.
     */
    fun pick(key: Any?): Int = colorFor(key)

    companion object {
        private val PALETTE = intArrayOf(
            Color.parseColor("#E57373"), Color.parseColor("#F06292"), Color.parseColor("#BA68C8"),
            Color.parseColor("#9575CD"), Color.parseColor("#7986CB"), Color.parseColor("#64B5F6"),
            Color.parseColor("#4FC3F7"), Color.parseColor("#4DD0E1"), Color.parseColor("#4DB6AC"),
            Color.parseColor("#81C784"), Color.parseColor("#AED581"), Color.parseColor("#FF8A65"),
            Color.parseColor("#A1887F"), Color.parseColor("#90A4AE"),
        )

        // The @JvmField and the @JvmStatic getter both expose the one instance to Java callers.
        @JvmField
        val INSTANCE = AvatarColorPicker()

        @JvmStatic
        val instance: AvatarColorPicker
            get() = INSTANCE
    }
}
