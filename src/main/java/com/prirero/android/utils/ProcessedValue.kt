/*
 * Passes the rendered input text to RenderValues.formatter.format and writes the result. No
 * exception is caught here, so failures reach the caller.
 */
package com.prirero.android.utils

import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

internal class ProcessedValue : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    val writer = StringWriter()
    input.execute(writer)
    val result = writer.toString()

    output.write(RenderValues.formatter.format(result))
  }
}
