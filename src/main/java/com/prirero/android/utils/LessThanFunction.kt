package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer

import common.ErrorLogger as AppLog
import common.CompiledTemplate
import common.ObjectCaller
import common.TemplateEngine

/**
 * #prirero.less_than function for templates.
 *
 *
 * Compares given value with values defined in template. When given value is less than one of them the first
 * template result is selected, otherwise the second one.

 * Syntax:
 * #prirero.less_than(GIVEN_VALUE|VALUE1|VALUE2->LESS_RESULT|DEFAULT_RESULT)
 */

internal class LessThanFunction : TemplateEngine.TemplateFunction {
    /**
     * The fragment is rendered to text first so the arguments can be split; anything that throws,
     * including a missing "->" part, is logged and nothing is written.
     */
    override fun execute(fragment: CompiledTemplate.Fragment, data: Any?, writer: Writer) {
        try {
            val templateValues = StringWriter()
            fragment.render(templateValues)
            // Trailing empty pieces are dropped, so "a|b|" yields two values rather than three.
            val transformationParts = templateValues.toString().split("->").dropLastWhile { it.isEmpty() }

            val values = transformationParts[0].split("|").dropLastWhile { it.isEmpty() }
            val resultsTemplate = transformationParts[1].split("|").dropLastWhile { it.isEmpty() }

            // Result used when the given value is less than one of the template values.
            val resultValue = ObjectCaller.call(resultsTemplate[0], this)

            // If resultsTemplate contains a second value choose it as default result
            var result = if (resultsTemplate.size > 1) { ObjectCaller.call(resultsTemplate[1], this) } else { "" }

            // One value means there is nothing to compare with, so the default result stays
            if (values.size > 1) {
                // Compare the given (first) value with each of the other values.
                for (i in 1 until values.size) {
                    // The given value is resolved again on every pass; only values[0] is the
                    // subject, values 1..n are the bounds.
                    val lesser = ObjectCaller.call(values[0], this)
                    val greater = ObjectCaller.call(values[i], this)
                    try {
                        // Both sides are parsed as floats, so "3" < "10" compares numerically; a
                        // non-numeric pair is logged and the next bound is tried.
                        if (lesser.toFloat() < greater.toFloat()) {
                            // Given value is less, so use the first result
                            result = resultValue
                            // Stop looping
                            break
                        }
                    } catch (ex: NumberFormatException) {
                        AppLog.error(RenderValues.TAG, "Unable to parse number: $ex")
                    }
                }
            }

            // With no bound greater than the given value the default, or "" when absent, is
            // written.
            writer.write(result)
        } catch (ex: Exception) {
            AppLog.error(RenderValues.TAG, " :: #prirero.less_than failed: unable to execute template from: $fragment")
        }

    }
}
