package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import java.io.Serializable

/**
 * A meeting's length in minutes, written in the meeting JSON as a plain number.
 */
data class DurationMeeting @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(
    @get:JsonValue val value: Int
) : Serializable
