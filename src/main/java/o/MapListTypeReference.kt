/*
 * Captures the list-of-maps generic type so Jackson can decode into it at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
