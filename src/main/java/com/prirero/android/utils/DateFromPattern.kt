/*
 * Formats a Unix time in seconds with a Joda-Time pattern carried in the same input as
 * "pattern,seconds". Any failure, such as a non-numeric timestamp or a bad pattern, is logged and
 * nothing is written.
 */
package com.prirero.android.utils

import o.ExceptionLogger
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

internal class DateFromPattern : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)
      // Input format: pattern,timestamp; the pattern itself may contain commas
      val parts = writer.toString().split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
      var pattern = parts[0]
      val timestampString = parts[parts.size - 1]
      // The pieces between the first and the last are joined again with commas, so "EEE, MMM
      // d,1700000000" gives the pattern "EEE, MMM d" and the timestamp "1700000000".
      if (parts.size > 2) {
        for (index in 1..parts.size - 2) {
          pattern += "," + parts[index]
        }
      }
      val date = Date(timestampString.toLong() * 1000)
      val inputDateTime = DateTime(date)
      val dtfOut = DateTimeFormat.forPattern(pattern)
      output.write(dtfOut.print(inputDateTime))
    } catch (e: Exception) {
      ExceptionLogger.logException(e)
    }

  }
}
