/*
 * Serialises any value with the mapper from ObjectMapperFactory, and turns a serialisation error
 * into a logged null.
 */
package shared

import common.ErrorLogger as AppLog
import com.fasterxml.jackson.core.JsonProcessingException
import com.prirero.android.utils.ObjectMapperFactory

/** Writes values as JSON text with the app's object mapper. */
class JsonConverter {

    /** The value as JSON, indented when [pretty]; null when it cannot be written. */
    fun toJson(value: Any?, pretty: Boolean): String? {
        val mapper = ObjectMapperFactory.getMapper()
        return try {
            if (pretty) mapper.writerWithDefaultPrettyPrinter().writeValueAsString(value) else mapper.writeValueAsString(value)
        } catch (e: JsonProcessingException) {
            AppLog.exception(e)
            null
        }
    }
}
