package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** What a public app's URL answers: the activation code of its event. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PublicAppCodeResponse(
        @JsonProperty("code") val code: String = ""
)
