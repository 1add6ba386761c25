/*
 * Writes the input's asString() text as it is, without calling execute on it.
 */
package com.prirero.android.utils

import o.TemplateFunction
import o.TemplateInput
import java.io.Writer

internal class RawValue : TemplateFunction {
  override fun render(input: TemplateInput, context: Any, output: Writer) {
    output.write(input.asString())
  }
}
