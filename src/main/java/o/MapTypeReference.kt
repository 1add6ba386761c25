package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson target type for a single JSON object keyed by string.
 * Anonymous subclass keeps the generic Map type available to Jackson at runtime.
 * Subclassing TypeReference keeps the generic Map<String, Any> type at runtime for Jackson.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
