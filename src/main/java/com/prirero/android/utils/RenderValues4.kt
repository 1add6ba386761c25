/*
 * Writes the first of two |-separated results when the first number before "->" in the rendered
 * section is less than or equal to any later number. Otherwise it writes the second result, or an
 * empty string if there is none. Values that are not numbers are logged and skipped, and any other
 * failure is logged with no output.
 */
package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import common.ErrorLogger as AppLog
import shared.TemplateHelpers
import shared.TemplateNodes
import shared.TemplateValues

internal class RenderValues4 : TemplateHelpers.Helper {
    @Throws(IOException::class)
    override fun apply(templateSource: TemplateNodes.Section, context: Any?, writer: Writer) {
        try {
            val sw = StringWriter()

            templateSource.render(sw)

            // "5|3|7->a|b" splits into values 5, 3, 7 and results a, b. A section with no "->"
            // fails at params[1] and is only logged.
            val params = "->".toPattern()
                .split(sw.toString())

            val values = "\\|".toPattern()
                .split(params[0])

            val results = "\\|".toPattern()
                .split(params[1])
            var result = TemplateValues.resolve(results[0], this)

            val otherwise: String? = if (results.size > 1) {
                TemplateValues.resolve(results[1], this)
            } else {
                ""
            }

            var matched = false
            var value: String
            // With 5|3|7, the test 5 <= 3 fails and 5 <= 7 matches, writing a. With 9|3|7 nothing
            // matches, so b is written.
            for (i in 1..<values.size) {
                value = TemplateValues.resolve(values[0], this)
                val iteratingValue = TemplateValues.resolve(values[i], this)

                try {
                    if (value.toFloat() <= iteratingValue.toFloat()) {
                        matched = true
                        break
                    }
                } catch (e: NumberFormatException) {
                    AppLog.log(RenderValues.TAG, "Unable to parse number: $e")
                }
            }

            // Without a match the optional second result is written
            if (!matched) {
                result = otherwise
            }

            writer.write(result)
        } catch (e: Exception) {
            // Reached for any failure, including a missing "->" or a writer error, and nothing
            // further is written.
            AppLog.log(RenderValues.TAG, " :: #acmeevents.less_than_or_equal_to failed: unable to execute template from: $templateSource")
        }
    }
}
