/*
 * Maps a theme alignment string to an Android gravity, matching without regard to case.
 */
package com.prirero.android.models.enums

import android.view.Gravity

/** Horizontal text alignment by the theme's "alignment" value. */
enum class TextGravity(val dbString: String, val gravity: Int) {
    LEFT("left", Gravity.START or Gravity.CENTER_VERTICAL),
    CENTER("center", Gravity.CENTER),
    RIGHT("right", Gravity.END or Gravity.CENTER_VERTICAL),
    UNDEFINED("", Gravity.NO_GRAVITY);

    companion object {
        /**
         * UNDEFINED is left out of the search, so it is only ever the fallback: null or "middle"
         * give UNDEFINED, and "Center" gives CENTER.
         */
        @JvmStatic
        fun fromDbStrig(value: String?): TextGravity =
            values().firstOrNull { it != UNDEFINED && it.dbString.equals(value, ignoreCase = true) } ?: UNDEFINED
    }
}
