package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * [TypeReference] with type [List<Map<String, Any>>].
 * Keeps the full generic type at runtime so Jackson can build a list of maps.
 */
class MapListReference : TypeReference<List<Map<String, Any?>>>()
