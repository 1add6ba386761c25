/*
 * Declares the live stream interaction payload as Jackson-annotated data classes. Viewers is
 * nested here and reused by InitialState, and every property has a default so a partial payload
 * can still be built.
 */
package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Viewers and reactions of a live stream, from the interactions channel or the initial state. */
data class Interaction(
    @JsonProperty("viewers") val viewers: Viewers? = null,
    @JsonProperty("reactions") val reactions: Reactions? = null
) {
    data class Viewers(
        @JsonProperty("count") val count: Int? = null,
        @JsonProperty("participants") val participants: List<Participant> = emptyList()
    )
}
