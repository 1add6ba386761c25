/*
 * Classifies a uri string by its scheme, without regard to case, and returns UNDEFINED for any
 * scheme not listed.
 */
package com.prirero.android.models.enums

import android.net.Uri

/** The scheme of a document's uri; UNDEFINED when it names none (a path on the event's node). */
enum class UriScheme(val scheme: String) {
    HTTP("http"),
    HTTPS("https"),
    FILE("file"),
    CONTENT("content"),
    UNDEFINED("");

    companion object {
        @JvmStatic
        fun fromUriString(uri: String?): UriScheme {
            val scheme = uri?.let { Uri.parse(it).scheme } ?: return UNDEFINED
            return values().firstOrNull { it != UNDEFINED && it.scheme.equals(scheme, ignoreCase = true) } ?: UNDEFINED
        }
    }
}
