package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The four corners of a marked-up text area, as PDF quad points: upper-left, upper-right,
 * lower-left, lower-right.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadPoints(
    @JsonProperty("x1") var x1: Float = 0f,
    @JsonProperty("y1") var y1: Float = 0f,
    @JsonProperty("x2") var x2: Float = 0f,
    @JsonProperty("y2") var y2: Float = 0f,
    @JsonProperty("x3") var x3: Float = 0f,
    @JsonProperty("y3") var y3: Float = 0f,
    @JsonProperty("x4") var x4: Float = 0f,
    @JsonProperty("y4") var y4: Float = 0f,
)
