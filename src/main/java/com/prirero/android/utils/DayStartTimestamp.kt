/*
 * Turns a Unix time in seconds into the seconds at the start of that day in the device's default
 * time zone. Bad input is reported and nothing is written.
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

internal class DayStartTimestamp : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)

      val inputTime = writer.toString().toInt()

      val inputDateTime = DateTime(inputTime * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
      // For example, an input three hours after local midnight comes out 10800 lower.
      val timestamp = inputDateTime.withTimeAtStartOfDay().millis / 1000

      output.write(timestamp.toInt().toString())
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG, "daystartts failed: ${e.message}")
    }

  }
}
