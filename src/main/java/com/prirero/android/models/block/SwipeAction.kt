/*
 * Describes a swipe gesture on a block: its direction, optional title, colors and icon, and the
 * script to run; Jackson maps the snake_case keys.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.prirero.android.models.AppScriptInfo

data class SwipeAction(val direction: Direction,
                       val title: String? = null,
                       @JsonProperty("background_color") val backgroundColor: String? = null,
                       val icon: String? = null,
                       @JsonProperty("icon_tint") val iconTint: String? = null,
                       val action: AppScriptInfo) {

    enum class Direction(@get:JsonValue val type: String) {
        ANY("any"),
        RIGHT("right"),
        LEFT("left"),
    }
}
