/*
 * Base for document analytics events; the annotated fields take the given JSON names, and
 * doNotTrack is left out of the JSON.
 */
package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import common.AnalyticsSession

/**
 * Defaults run once per instance: jitter is drawn from 0 to 10000 inclusive, and the session id
 * and timestamp are read at construction.
 */
open class PrireRoAnalyticsEvent(
        val name: String,
        @JsonProperty("document_id") val docId: String,
        @JsonProperty("document_type") val docType: String?,
        @JsonProperty("app_version") val appVersion: String = "2.19.1",
        val jitter: Long = (0L..10_000L).random(),
        @JsonIgnore val doNotTrack: Boolean = false,
        @JsonProperty("session_id") val sessionId: String? = AnalyticsSession.getInstance().getSessionId(),
        @JsonProperty("timestamp") val timeStamp: Long = System.currentTimeMillis(),
        @JsonProperty("offline_event") val offlineEvent: Boolean = false) : Event(name, null)
