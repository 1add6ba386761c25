/*
 * Jackson type token that makes readValue produce a Map<String, Any> from a JSON object, which the
 * controller uses when parsing metadata.
 */
package player

import com.fasterxml.jackson.core.type.TypeReference

class MetadataMapType : TypeReference<Map<String, Any>>()
