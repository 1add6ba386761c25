/*
 * Holds one toolbar button as read-only values. Each value is filled from the JSON key named on
 * its constructor parameter and is null when that key is absent; path comes from "target".
 */
package com.prirero.android.models.actions

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * A button of a nav doc's toolbar ("nav_bar_actions"): the app script it runs ("target"), its
 * params, and its title or icon.
 */
class NavigationBarAction(
    @JsonProperty("target") val path: String? = null,
    @JsonProperty("params") val params: Map<String, Any?>? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("icon_url") val iconUrl: String? = null,
    @JsonProperty("action_key") val actionKey: String? = null,
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
