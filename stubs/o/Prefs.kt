// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o

import android.content.Context
import android.content.SharedPreferences

/**
 * PSPDFKit's preferences (PSPDFKitPreferences): the viewer's settings, such as the annotation
 * creator's name ("pref_annotation_creator_name"), kept in the app's "PSPDFKit" shared preferences.
 */
class Prefs private constructor(val store: Store) {

    /** The shared preferences behind [Prefs]. */
    class Store(private val preferences: SharedPreferences) {

        /** The string stored under [key], or [defaultValue] when none is. */
        fun a(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

        /** An editor of the preferences; its changes are kept once applied. */
        fun a(): SharedPreferences.Editor = preferences.edit()
    }

    companion object {
        private const val NAME = "PSPDFKit"

        @JvmStatic
        fun get(context: Context): Prefs =
            Prefs(Store(context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)))
    }
}
