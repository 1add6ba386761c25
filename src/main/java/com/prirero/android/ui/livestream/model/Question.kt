/*
 * Jackson-mapped Q&A question in which every property has a default. Its status is matched by name
 * onto the lower-case enum entries.
 */
package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One Q&A question of a live stream. [sent] is in seconds; [pid] and [participant] are null for
 * anonymous questions.
 */
data class Question(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("pid") val pid: String? = null,
    @JsonProperty("participant") val participant: String? = null,
    @JsonProperty("question") val question: String = "",
    @JsonProperty("upvotes") val upvotes: Int = 0,
    @JsonProperty("sent") val sent: Long = 0L,
    @JsonProperty("status") val status: Status? = null
) {
    /**
     * The entries are lower case to match the status strings by exact name, hence the suppressed
     * naming warning. Any other status string fails to parse unless the mapper accepts unknown
     * enum values.
     */
    @Suppress("EnumEntryName")
    enum class Status {
        pending,
        approved,
        highlighted,
        answered
    }
}
