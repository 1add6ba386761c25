/*
 * Turns the "start_date" and "end_date" entries of a stored event's description into Joda
 * DateTimes by reading them as seconds and converting them to milliseconds.
 */
package com.prirero.android.eventlist.data

import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

// The dates of a stored event, from its description ("start_date" / "end_date" in seconds, as the
// invitations give them); UNKNOWN_DATE_TIME when the description has none.

val PrireRoEvent.startDateTime: DateTime get() = descriptionDate("start_date")

val PrireRoEvent.endDateTime: DateTime get() = descriptionDate("end_date")

private fun PrireRoEvent.descriptionDate(key: String): DateTime {
    // Any Number is accepted and cut to a Long by toLong. A missing description, a missing key or
    // a value that is not a number gives UNKNOWN_DATE_TIME. For example, 90 seconds becomes 90000
    // ms.
    val seconds = (eventDescription?.get(key) as? Number)?.toLong() ?: return PrireRoEvent.UNKNOWN_DATE_TIME
    return DateTime(TimeUnit.SECONDS.toMillis(seconds))
}
