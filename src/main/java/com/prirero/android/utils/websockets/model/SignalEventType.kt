/*
 * Maps a websocket event type string to an enum constant.
 */
package com.prirero.android.utils.websockets.model

/**
 * The websocket events an app script can listen to (SignalFunction's addEventListener); only the
 * reconnection is known, any other type string reads as UNKNOWN.
 */
enum class SignalEventType(val type: String) {
    RECONNECTED(RECONNECTED_SIGNAL_EVENT_TYPE),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(type: String?): SignalEventType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
