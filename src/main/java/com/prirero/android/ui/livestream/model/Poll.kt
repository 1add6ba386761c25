package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/** A poll as sent by the live stream channels; the execution sits under "pollExecution". */
data class Poll(
    @JsonProperty("pollExecution") val pollExecution: PollExecution? = null
)
