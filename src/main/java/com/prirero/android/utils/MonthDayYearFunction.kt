/*
 * Renders the fragment to text, reads it as whole seconds since the epoch, and writes that instant
 * as month, day and year in the device's default time zone; any failure is only logged, and
 * nothing is written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

import common.ErrorLogger as AppLog
import common.CompiledTemplate
import common.TemplateEngine

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * #prirero.monthdayyear function for templates.
 *
 *
 * Formats timestamp into `MMM dd, yyyy` date format using current time zone
 *
 * Syntax:
 * #prirero.monthdayyear(UNIX_TIMESTAMP)
 *
 *
 * Example:
 *
 * > #prirero.monthdayyear(1532538763) = "Jul 25, 2018"
 */
internal class MonthDayYearFunction : TemplateEngine.TemplateFunction {

    override fun execute(fragment: CompiledTemplate.Fragment, data: Any?, writer: Writer) {

        try {
            val timestampString = StringWriter()
            fragment.render(timestampString)
            // Text outside the Int range, or text with spaces, throws here and ends in the catch
            // below.
            val timestamp = timestampString.toString().toInt()
            // Multiplying by the Long 1000L keeps the millisecond value from overflowing Int.
            val time = DateTime(timestamp * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
            val formatter = DateTimeFormat.forPattern("MMM dd, yyyy")

            writer.write(formatter.print(time))

        } catch (e: Exception) {
            AppLog.error(RenderValues.TAG, "monthdayyear failed: ${e.message}")
        }

    }

}
