package com.prirero.android.domain.db.dto

/**
 * One row of `content_uuids`: the content version ids (SESSIONS_UPDATE, MENU_UPDATE, I18N_UPDATE)
 * last seen for an event, by its app EID/PID; the ids are stored as one JSON object (`uuids`).
 */
data class DBContentUuids(
    val appEIDPID: String,
    val json: Map<String, String>,
)
