package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One third-party project of the Black Duck licence report, shown by its name. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Component(
    @JsonProperty("projectName")
    val projectName: String = ""
)
