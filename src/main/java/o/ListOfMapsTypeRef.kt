/*
 * Carries the full generic type List<Map<String, Any?>> to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class ListOfMapsTypeRef : TypeReference<List<Map<String, Any?>>>()
