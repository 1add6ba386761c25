/*
 * Jackson type token that captures List<Map<String, Any?>> for generic deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListReadReference : TypeReference<List<Map<String, Any?>>>()
