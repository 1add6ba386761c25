/*
 * Writes the rendered input without its last character, so "a,b," becomes "a,b". Empty input
 * writes "".
 */
package com.prirero.android.utils

import android.text.TextUtils
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

internal class TrimLastCharacter : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    val writer = StringWriter()
    input.execute(writer)
    val string = writer.toString()
    output.write(if (!TextUtils.isEmpty(string)) string.substring(0, string.length - 1) else "")
  }
}
