package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer

import common.ErrorLogger as AppLog
import common.CompiledTemplate
import common.ObjectCaller
import common.TemplateEngine

/**
 * #prirero.notempty function for templates.
 *
 *
 * Returns first value if given value is not empty (it is not empty string, empty array, empty object nor null) or default when given value is empty
 *
 * Syntax:
 * #prirero.notempty(GIVEN_VALUE_OR_KEY->VALUE_OR_KEY|DEFAULT_VALUE_OR_KEY)
 *
 *
 * Example:
 *
 * > #prirero.notempty($.client_website_text->$.client_website_text|@App name)
 * If client_website_text is not empty string, empty array nor null then client_website_text value will be returned. Otherwise default `App name` will be returned.
 */
internal class NotEmptyFunction : TemplateEngine.TemplateFunction {

    /**
     * Only the rendered text before "->" is tested; the results after it are resolved through
     * ObjectCaller.
     */
    override fun execute(fragment: CompiledTemplate.Fragment, data: Any?, writer: Writer) {
        try {
            val field = StringWriter()
            fragment.render(field)

            // Without a "->" part, parts[1] throws and is caught below, so nothing is written.
            val parts = field.toString().split("->").dropLastWhile { it.isEmpty() }
            val value = parts[0]

            val arr = parts[1].split("|").dropLastWhile { it.isEmpty() }
            val onHasValue = ObjectCaller.call(arr[0], this)
            // A missing default resolves to "", so an empty value writes nothing.
            val onEmpty = if (arr.size > 1) ObjectCaller.call(arr[1], this) else ""

            // Empty is decided on text: "", "[]", "{}" and the literal "null" all count;
            // whitespace such as " " counts as a value.
            if (value == null || "" == value || "[]" == value || "{}" == value || "null" == value) {
                writer.write(onEmpty)
            } else {
                writer.write(onHasValue)
            }

        } catch (ex: Exception) {
            AppLog.error(RenderValues.TAG, " :: #prirero.notempty failed: unable to execute template from: $fragment")
        }

    }
}
