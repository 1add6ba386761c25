/*
 * Jackson target type for a JSON array of string-keyed objects.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ListMapTypeReference : TypeReference<List<Map<String, Any>>>()
