package o

import com.fasterxml.jackson.core.type.TypeReference

// Jackson type token for a map of string values keyed by string.
class NameMapTypeReference : TypeReference<Map<String, String>>()
