/*
 * Writes one of two templates by whether every value before "->" equals the first, ignoring case.
 * Each value and template is evaluated with TemplateEngine against this function. Malformed input
 * is reported and nothing is written.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateEngine
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

internal class EqualsTo : TemplateFunction {
  @SuppressWarnings("TooGenericExceptionCaught")
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    try {
      val writer = StringWriter()
      input.execute(writer)
      // Input format: first|second|...->templateIfAllEqual|templateOtherwise
      val parts = writer.toString().split("->").dropLastWhile { it.isEmpty() }
      val params = parts[0].split("\\|".toRegex())
      val arguments = parts[1].split("\\|".toRegex())
      // Both results are evaluated before comparing: "a|A->yes|no" writes "yes", "a|b->yes|no"
      // writes "no", and "a|b->yes" writes "".
      var operandTwo = TemplateEngine.evaluate(arguments[0], this)
      val alternativeResult = if (arguments.size > 1) TemplateEngine.evaluate(arguments[1], this) else ""
      var paramsEquals = true
      // With a single value the loop does not run, and the first template is written.
      for (i in 1..params.size - 1) {
        val testString = TemplateEngine.evaluate(params[0], this)
        val stringToTest = TemplateEngine.evaluate(params[i], this)
        if (testString != null && !testString.equals(stringToTest, ignoreCase = true)) {
          paramsEquals = false
          break
        }
      }

      if (!paramsEquals) {
        operandTwo = alternativeResult
      }
      output.write(operandTwo)
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG,
          " :: #eventapp.equals_to failed: unable to execute template from: $input")
    }

  }
}
