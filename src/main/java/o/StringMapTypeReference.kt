/*
 * Jackson type reference capturing Map<String, Any> for generic deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, Any>>() {
}
