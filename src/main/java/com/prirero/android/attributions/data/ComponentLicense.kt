package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** An entry of the report's "componentLicenses" list: the component the licences apply to. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentLicense(
    @JsonProperty("component")
    val component: Component = Component()
)
