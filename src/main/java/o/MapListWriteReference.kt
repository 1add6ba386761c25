/*
 * Jackson type token capturing List<Map<String, Any?>> for generic conversion calls.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListWriteReference : TypeReference<List<Map<String, Any?>>>()
