/*
 * Passes the rendered input text to RenderValues.formatter.icon and writes what it returns.
 * Exceptions are not caught here.
 */
package com.prirero.android.utils

import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

internal class IconValue : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    val writer = StringWriter()
    input.execute(writer)
    val result = writer.toString()

    output.write(RenderValues.formatter.icon(result))
  }
}
