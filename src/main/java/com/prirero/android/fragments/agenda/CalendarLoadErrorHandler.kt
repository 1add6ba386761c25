package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import common.ErrorLogger

/**
 * Logs an error raised while loading the calendar.
 */
internal suspend fun FlowCollector<CalendarInfo>.onCalendarLoadError(e: Throwable) {
    // Only logs; nothing is emitted to the collector.
    ErrorLogger.logError(e)
}
