package com.prirero.android.utils

import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

internal class ShortTime : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    val writer = StringWriter()
    input.execute(writer)
    val inputTime = writer.toString().toLongOrNull() ?: return
    // Input is Unix seconds, so it is scaled to milliseconds; a non-numeric input writes nothing.
    val result = DateTime(inputTime * 1000, DateTimeZone.forID(TimeZone.getDefault().id))
    // Uses the locale's short time style, so output like 14:05 or 2:05 PM depends on device
    // settings.
    val dtfOut = DateTimeFormat.shortTime()
    output.write(dtfOut.print(result))
  }
}
