/*
 * Formats Unix seconds as a short weekday, month and day ("EEE, MMM dd") in the device's default
 * time zone. Input that is not an Int, or that fails to format, is reported and nothing is
 * written.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

internal class WeekdayDayMonth : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)
      val inputTime = writer.toString().toInt()

      // Multiplying by 1000L makes the product a Long, so large second counts do not overflow Int.
      val result = DateTime(inputTime * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
      val dtfOut = DateTimeFormat.forPattern("EEE, MMM dd")
      output.write(dtfOut.print(result))
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG, "weekdaydaymonth failed: ${e.message}")
    }

  }
}
