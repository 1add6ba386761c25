package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Reaction totals of a live stream. */
data class Reactions(
    @JsonProperty("claps") val claps: Int = 0
)
