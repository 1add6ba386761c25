/*
 * Decodes rendered form-encoded text as UTF-8, so "a+b%21" gives "a b!". On failure the error is
 * reported, and an empty string is still written because the buffer stays empty.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer
import java.net.URLDecoder

internal class UrlDecode : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    val buffer = StringBuilder()
    try {
      val writer = StringWriter()
      input.execute(writer)
      buffer.append(URLDecoder.decode(writer.toString(), "UTF-8"))
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG, "urlescape failed: ${e.message}")
    }

    output.write(buffer.toString())
  }
}
