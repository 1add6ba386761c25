package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * [TypeReference] with type [List<Map<String, Any>>].
 */
class MapListReference2 : TypeReference<List<Map<String, Any?>>>()
