/*
 * Picks one of two templates by whether a value is empty, from input
 * "value->templateIfEmpty|templateIfNotEmpty". Both templates are evaluated against this function
 * before the choice. Any failure, such as a missing "->", is reported and nothing is written.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateEngine
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

internal class EmptyTemplate : TemplateFunction {
  @Suppress("TooGenericExceptionCaught")
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)
      // Input format: value->templateIfEmpty|templateIfNotEmpty
      val parts = writer.toString().split("->").dropLastWhile { it.isEmpty() }
      val rawInput = parts[0]

      val params = parts[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
      val validString = TemplateEngine.evaluate(params[0], this)

      val invalidString = if (params.size > 1) TemplateEngine.evaluate(params[1], this) else ""

      // Only "", "[]", "{}" and "null" count as empty. So "[]->A|B" writes evaluated A, "x->A|B"
      // writes evaluated B, and "x->A" writes "".
      val template = if (rawInput != "" && rawInput != "[]" && rawInput != "{}"
          && rawInput != "null")
        invalidString
      else
        validString
      output.write(template)
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG,
          " :: #eventapp.empty failed: unable to execute template from: $input")
    }

  }
}
