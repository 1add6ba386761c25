package com.prirero.android.utils.analytics.events

/**
 * A poll push (vote or results) was received for a live stream not on screen: the poll execution
 * is the document, and [method] ("poll-execution", "poll-execution-result" or "unknown") its type.
 */
class PollNotificationSeenEvent(executionId: String?, method: String) :
    PrireRoAnalyticsEvent("poll_notification_seen", executionId ?: "", method)
