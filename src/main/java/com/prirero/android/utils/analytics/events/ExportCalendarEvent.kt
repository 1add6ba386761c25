package com.prirero.android.utils.analytics.events

/**
 * Analytics event sent when a session is exported to the device's calendar app.
 */
class ExportCalendarEvent : Event("export_calendar_event")
