package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Carries the integer bound to the JSON property score, with zero as the constructor default.
 */
data class DsAccountLoginPasswordCheckResponse(@JsonProperty("score") var score: Int = 0)
