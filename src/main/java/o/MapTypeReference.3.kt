package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing TypeReference keeps the generic Map<String, Any> type at runtime for Jackson.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
