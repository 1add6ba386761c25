/*
 * Jackson type token describing a JSON list of objects as a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReferenceA : TypeReference<List<Map<String, Any>>>()
