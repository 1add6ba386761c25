package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One run of a poll. An execution is active while voting is open or while its results are shown.
 */
data class PollExecution(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("type") val type: Type? = null,
    @JsonProperty("showResults") val showResults: Boolean = false,
    @JsonProperty("votingClosed") val votingClosed: Boolean = false,
    @JsonProperty("showResultsLive") val showResultsLive: Boolean = false
)
