/*
 * Turns a theme's vertical alignment string into the RelativeLayout rule that places a view.
 */
package com.prirero.android.models.enums

import android.widget.RelativeLayout

/**
 * Vertical alignment by the theme's "alignment_vertical" value, as a RelativeLayout rule; an
 * unknown value centres.
 */
enum class VerticalGravity(val dbString: String, val alignmentRule: Int) {
    TOP("top", RelativeLayout.ALIGN_PARENT_TOP),
    CENTER("center", RelativeLayout.CENTER_VERTICAL),
    BOTTOM("bottom", RelativeLayout.ALIGN_PARENT_BOTTOM);

    companion object {
        /**
         * Matches without regard to case: "BOTTOM" gives BOTTOM, while null and "middle" both give
         * CENTER.
         */
        @JvmStatic
        fun fromDbStrig(value: String?): VerticalGravity =
            values().firstOrNull { it.dbString.equals(value, ignoreCase = true) } ?: CENTER
    }
}
