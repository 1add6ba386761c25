/*
 * Escapes rendered text for use inside a JSON string literal. Failures are reported and nothing is
 * written.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer
import org.json.JSONObject

internal class JsonEscape : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)
      val encode = JSONObject.quote(writer.toString())
      // quote wraps the text in double quotes, and the substring cuts them off, so a"b becomes
      // a\"b.
      output.write(encode.substring(1, encode.length - 1))
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG, "jsonescape failed with $input")
    }

  }
}
