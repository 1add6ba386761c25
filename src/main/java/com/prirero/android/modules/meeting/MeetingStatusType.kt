/*
 * Lists the meeting statuses a block can show, each paired with the lowercase string it is parsed
 * from.
 */
package com.prirero.android.modules.meeting

enum class MeetingStatusType(private val value: String) {
    YES("yes"), NO("no"), MAYBE("maybe"), UNKNOWN("unknown");

    companion object {
        // Matches ignoring case; anything unmatched is UNKNOWN
        fun fromValue(value: String): MeetingStatusType =
            values().firstOrNull { it.value.equals(value, true) } ?: UNKNOWN
    }
}
