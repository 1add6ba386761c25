/*
 * Subclassing keeps the Map<String, Any> type available to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReferenceAlt : TypeReference<Map<String, Any>>()
