package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A rectangle in PDF page coordinates: its lower-left and upper-right corners. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfRect(
    @JsonProperty("lower_left_y") var lowerLeftY: Float = 0f,
    @JsonProperty("upper_right_y") var upperRightY: Float = 0f,
    @JsonProperty("lower_left_x") var lowerLeftX: Float = 0f,
    @JsonProperty("upper_right_x") var upperRightX: Float = 0f,
)
