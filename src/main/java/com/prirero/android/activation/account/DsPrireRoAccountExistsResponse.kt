/*
 * Holds the exists flag read from JSON through Jackson's exists property.
 */
package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonProperty

data class DsPrireRoAccountExistsResponse(
        @JsonProperty("exists")
        val exists: Boolean = false
)
