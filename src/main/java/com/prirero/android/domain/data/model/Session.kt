/*
 * Holds a Jackson-mapped event session document. Its Joda time zone is kept in eventTimeZone but
 * stored in JSON only as an id string, through eventTimeZonePersistent.
 */
package com.prirero.android.domain.data.model

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Locale
import org.joda.time.DateTimeZone

data class Session(
    @JsonProperty("_id") val id: String = "",
    @JsonProperty("_rev") val revision: String? = null,
    @JsonProperty("description") val description: Map<String, Any> = emptyMap(),
    val languages: List<String> = emptyList(),
    private val allowedLocales: List<Locale> = emptyList(),
    @JsonProperty("test_event") var isTestEvent: Boolean = false,
    @JsonProperty("parent_event") val parentEvent: String = "",
    @JsonProperty("category_id") val categoryId: String = ""
) {
    /**
     * Left out of JSON so that the zone is written once, as the "timezone" id.
     */
    @JsonIgnore
    var eventTimeZone: DateTimeZone? = null
        internal set

    // Time zone id as stored in the document; empty ids leave the current zone untouched
    var eventTimeZonePersistent: String?
        @JsonProperty("timezone")
        get() {
            // When no zone is set, this gives a null timezone value.
            return eventTimeZone?.id
        }
        set(value) {
            if (!TextUtils.isEmpty(value))
                // Joda's forID throws IllegalArgumentException on an unrecognised id, so a bad
                // stored id fails deserialization.
                eventTimeZone = DateTimeZone.forID(value)
        }
}
