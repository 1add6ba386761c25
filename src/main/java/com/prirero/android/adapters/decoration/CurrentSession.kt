/*
 * Finds the agenda row to scroll to. minuteOfDay turns a row's start or end text into minutes
 * since midnight by trying each pattern in turn, and findCurrentOrNextSessionId compares those
 * minutes with the current minute. Parsing is not lenient, so a pattern that does not fit throws
 * and the next one is tried.
 */
package com.prirero.android.adapters.decoration

import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// 12-hour forms first: parse reads a prefix, so "HH:mm" takes "2:15 PM" as 2:15
private val timeFormats = listOf("h:mm a", "h:mma", "HH:mm", "H:mm")

/** The minute of the day a row's time ("10:30", "2:15 PM") names, or null when it names none. */
private fun minuteOfDay(time: String?): Int? {
    if (time.isNullOrBlank()) return null
    for (pattern in timeFormats) {
        try {
            // For example, "2:15 PM" fits "h:mm a" and gives 14 * 60 + 15 = 855, while "10:30"
            // fails both 12-hour forms and gives 630 through "HH:mm".
            val date = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(time.trim()) ?: continue
            val calendar = Calendar.getInstance().apply { this.time = date }
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        } catch (e: ParseException) {
            // try the next pattern
        }
    }
    return null
}

/**
 * The id of the session going on now, or else of the next one to start, among the rows loaded;
 * null when every session is over or no row has a readable time.
 */
fun AgendaDayRecyclerAdapter.findCurrentOrNextSessionId(): String? {
    val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
    val rows = snapshot().items
    // The range includes both ends: with now at 600, a row from 9:00 to 10:00 still counts. A row
    // whose end is earlier than its start gives an empty range and is never current.
    rows.firstOrNull { row ->
        val start = minuteOfDay(row.start)
        val end = minuteOfDay(row.end)
        start != null && end != null && now in start..end
    }?.let { return it.id }
    // Takes the first row in list order whose start is at or after now, not the one that starts
    // earliest: with now at 10:40 (640), rows starting at 11:00 and then 10:50 give the 11:00 row.
    return rows.firstOrNull { row -> minuteOfDay(row.start)?.let { it >= now } == true }?.id
}
