/*
 * Maps a theme's scale name to an ImageView scale type.
 */
package com.prirero.android.utils.image

import android.widget.ImageView

/**
 * How a themed image fills its view, by the name the theme and row templates give
 * ("aspect_fit", "aspect_fill", "fill", "center"); anything else fits the image.
 */
enum class ScaleMode(val key: String, val scaleType: ImageView.ScaleType) {
    ASPECT_FIT("aspectfit", ImageView.ScaleType.FIT_CENTER),
    ASPECT_FILL("aspectfill", ImageView.ScaleType.CENTER_CROP),
    FILL("fill", ImageView.ScaleType.FIT_XY),
    CENTER("center", ImageView.ScaleType.CENTER);

    companion object {
        @JvmStatic
        fun fromString(value: String?): ScaleMode {
            // Case, underscores and hyphens are ignored, so "Aspect_Fill" and "aspect-fill" both
            // become "aspectfill". Null or unknown names give ASPECT_FIT.
            val key = value?.lowercase()?.replace("_", "")?.replace("-", "")
            return values().firstOrNull { it.key == key } ?: ASPECT_FIT
        }
    }
}
