package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** A button that runs an app script: its label, icon, place among its siblings and whether it is on. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AppScriptButton(
    @JsonProperty("label") var label: String? = null,
    @JsonProperty("icon_url") var iconUrl: String? = null,
    @JsonProperty("order") var order: Int = 0,
    @get:JsonProperty("selected") @param:JsonProperty("selected") var isSelected: Boolean = false,
    @JsonProperty("action") var action: AppScriptInfo? = null,
) : Serializable
