/*
 * Formats Unix seconds as a date in the device's default time zone, using the pattern from
 * RenderValues.datePattern().
 */
package com.prirero.android.utils

import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

internal class FormattedDate : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    val writer = StringWriter()
    input.execute(writer)
    // Input that is not a whole number writes nothing and raises no error.
    val inputTime = writer.toString().toLongOrNull() ?: return
    val result = DateTime(inputTime * 1000, DateTimeZone.forID(TimeZone.getDefault().id))
    val dtfOut = DateTimeFormat.forPattern(RenderValues.datePattern())
    output.write(dtfOut.print(result))
  }
}
