package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/** A participant watching a live stream. */
data class Participant(
    @JsonProperty("pid") val pid: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("image") val image: String? = null
)
