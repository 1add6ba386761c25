package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The content of a meeting block: what the meeting card shows. Times are in seconds; a time of 0
 * means not set. The meeting location is a room (a map with a "title") or empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MeetingContent(
    @JsonProperty("title") val title: String = "",
    @JsonProperty("location") val location: String = "",
    @JsonProperty("meeting_location") val meetingLocation: Any? = null,
    @JsonProperty("status") val status: String = "",
    @JsonProperty("start_time") val startTime: Long = 0,
    @JsonProperty("end_time") val endTime: Long = 0,
    @JsonProperty("participants") val participants: List<MeetingParticipant> = emptyList()
) : Serializable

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
