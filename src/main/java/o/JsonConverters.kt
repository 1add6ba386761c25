/*
 * Parses JSON text through the shared ObjectMapper into a map or a string list; StringMapType and
 * MapListType are named TypeReference subclasses for other shapes.
 */
package o

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference

class JsonConverters {

    class StringMapType : TypeReference<Map<String, String>>()

    class MapListType : TypeReference<List<Map<String, Any>>>()

    companion object {
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun toMap(tags: String): Map<String, Any> {
            // The anonymous TypeReference keeps the generic target type at runtime; malformed
            // input throws JsonProcessingException.
            return ObjectMapperProvider.objectMapper().readValue(tags, object : TypeReference<Map<String, Any>>() {})
        }

        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun toStringList(tags: String): List<String> {
            return ObjectMapperProvider.objectMapper().readValue(tags, object : TypeReference<List<String>>() {})
        }
    }
}
