package com.prirero.android.bottombar.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The count a bottom bar item shows, read from its data source; an empty badge shows only when asked. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Badge(
    @JsonProperty("badge") val badge: Int = 0,
    @JsonProperty("display_empty_badge") val displayEmptyBadge: Boolean = false,
)
