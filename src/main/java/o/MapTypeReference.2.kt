package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Anonymous subclass keeps the generic Map type available to Jackson at runtime.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
