/*
 * Turns rendered text into the JSON literal "true" or "false". A failure to render is reported and
 * nothing is written.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

internal class JsonBoolean : TemplateFunction {
  @Suppress("TooGenericExceptionCaught")
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)
      val value = writer.toString()
      var booleanValue: Boolean
      try {
        // "1" and any casing of "true" give true, while "0" and all other text, such as "yes",
        // give false.
        booleanValue = when (value) {
          "0" -> false
          "1" -> true
          else -> value.toBoolean()
        }
      } catch (e: Exception) {
        booleanValue = false
      }

      output.write(booleanValue.toString())
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG, "jsonboolean failed with $input")
    }

  }
}
