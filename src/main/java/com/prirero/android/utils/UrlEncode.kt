/*
 * Encodes rendered text as UTF-8 form data, so "a b&c" becomes "a+b%26c". On failure the error is
 * reported, and an empty string is still written because the buffer stays empty.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer
import java.net.URLEncoder

internal class UrlEncode : TemplateFunction {
  @Suppress("TooGenericExceptionCaught")
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    val buffer = StringBuilder()
    try {
      val writer = StringWriter()
      input.execute(writer)
      buffer.append(URLEncoder.encode(writer.toString(), "UTF-8"))
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG, "urlescape failed: ${e.message}")
    }

    output.write(buffer.toString())
  }
}
