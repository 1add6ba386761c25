/*
 * Jackson-mapped JSON holder for url and fp_ext_id, each defaulting to an empty string.
 */
package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonProperty

data class DsPublicLoginExtraResponse(
        @JsonProperty("url") val url: String = "",
        @JsonProperty("fp_ext_id") val fpExtId: String = ""
)
