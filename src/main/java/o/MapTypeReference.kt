package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson target type for a single JSON object keyed by string.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
