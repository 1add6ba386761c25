package o

import com.fasterxml.jackson.core.type.TypeReference

/** Jackson cannot take `List<Map<String, Any?>>::class.java` directly; defer to a TypeReference subclass. */
internal class ListOfMapsTypeReference : TypeReference<List<Map<String, Any?>>>()
