/*
 * Serializes a value reached by a dot-separated path through the context maps, such as
 * "user.name", using the mapper from ObjectMapperFactory. A failed lookup or serialization is
 * reported and nothing is written.
 */
package com.prirero.android.utils

import common.ErrorLogger as ErrorReporter
import o.TemplateFunction
import o.TemplateInput
import java.io.StringWriter
import java.io.Writer

internal class ToJson : TemplateFunction {
  @Suppress("UNCHECKED_CAST")
  override fun render(input: TemplateInput, context: Any, output: Writer) {

    val mapper = ObjectMapperFactory.create()
    val writer = StringWriter()
    input.execute(writer)
    val inputString = writer.toString()
    var subContext = context

    try {
      // The input is a dot-separated path into the context maps
      val jsonPath = inputString.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
      var objectToEncode: Any? = null
      // Each segment is looked up in the last map reached, and the walk goes down only through map
      // values. For example, {user:{name:"x"}} with "user.name" ends at "x". A non-map value
      // leaves later segments looking in that same map. A missing value or an empty path writes
      // "".
      for (subPath in jsonPath) {
        if (subContext is Map<*, *>) {
          val map = subContext as Map<String, Any>
          objectToEncode = map[subPath]
          if (objectToEncode is Map<*, *>) {
            subContext = objectToEncode
          }
        }
      }

      val result = if (objectToEncode != null) mapper.writeValueAsString(objectToEncode!!) else ""
      if (result != null) {
        output.write(result)
        return
      }
    } catch (e: Exception) {
      ErrorReporter.report(RenderValues.TAG,
          "tojson failed fetching $inputString with error: ${e.message}")
    }

  }
}
