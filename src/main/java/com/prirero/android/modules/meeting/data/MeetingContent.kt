/*
 * Maps a meeting block's JSON onto mutable properties, each with a default, so a key the JSON
 * leaves out keeps an empty value: "" for text, 0 for times, no participants and a null location.
 */
package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent
import java.io.Serializable

/**
 * The content of a meeting block: what the meeting card shows. Times are in seconds; a time of 0
 * means not set. The meeting location is a room (a map with a "title") or empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingContent : BlockContent() {
    @JsonProperty("location") var location: String = ""
    /**
     * Typed Any? because the value is either a map or empty, so a reader must check its type
     * before taking a "title" from it.
     */
    @JsonProperty("meeting_location") var meetingLocation: Any? = null
    @JsonProperty("status") var status: String = ""
    @JsonProperty("start_time") var startTime: Long = 0
    @JsonProperty("end_time") var endTime: Long = 0
    @JsonProperty("participants") var participants: List<MeetingParticipant> = emptyList()

    /** The block's title (its "title"), empty when not set. */
    val title: String
        /**
         * Kept out of Jackson so this derived getter is neither written nor read as a property
         * beside the block's own title; a null titleText becomes "".
         */
        @JsonIgnore get() = titleText.orEmpty()
}

/**
 * A meeting participant as the meeting card draws its avatar: the image, else the initials.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MeetingParticipant(
    @JsonProperty("fname") val name: String = "",
    @JsonProperty("lname") val lastName: String = "",
    @JsonProperty("full_name") val fullName: String = "",
    @JsonProperty("image_url") val imageUrl: String = ""
) : Serializable
