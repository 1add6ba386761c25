/*
 * Stores the chosen brand id in its own preferences file. A missing id and an empty one both read
 * as "" and both count as no brand.
 */
package core

import android.content.SharedPreferences
import common.ActivationModule

/**
 * The brand the activation pages run for when one was chosen for the app (its id is kept in the
 * preferences "brand_settings"); without one the app's own brand applies.
 */
class BrandSettings(private val preferences: SharedPreferences) {

    fun hasBrandId(): Boolean = brandId().isNotEmpty()

    fun brandId(): String = preferences.getString(KEY_BRAND_ID, null) ?: ""

    /** Keeps [brandId] as the chosen brand; an empty one clears the choice. */
    fun setBrandId(brandId: String) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the next brandId() call already returns the new id.
        preferences.edit().putString(KEY_BRAND_ID, brandId).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "brand_settings"
        const val KEY_BRAND_ID = "brand_id"

        /**
         * Each call wraps the named preferences file again; no BrandSettings instance is cached.
         */
        @JvmStatic
        fun getInstance(): BrandSettings = BrandSettings(ActivationModule.sharedPreferences(PREFERENCES_NAME))
    }
}
