package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * [TypeReference] with type [List<String>].
 */
class StringListReference : TypeReference<List<String>>()
