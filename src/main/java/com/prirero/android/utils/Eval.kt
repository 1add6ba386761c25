/*
 * Evaluates the rendered input text a second time as a template against the caller's context
 * wrapped in RenderValues. The context must be a map with string keys. A failed cast or evaluation
 * is reported with its exception and nothing is written.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateEngine
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

@Suppress("UNCHECKED_CAST")
internal class Eval : TemplateFunction {
  @Suppress("TooGenericExceptionCaught")
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)
      val template = writer.toString()
      output.write(TemplateEngine.evaluate(template, RenderValues(context as Map<String, Any?>)))
    } catch (e: Exception) {
      ErrorReporter.reportError(RenderValues.TAG,
          " :: #eventapp.eval failed: unable to execute template from: $input", e)
    }

  }
}
