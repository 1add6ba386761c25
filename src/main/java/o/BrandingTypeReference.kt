/*
 * Keeps the Map<String, Any> type available at runtime so Jackson can read branding JSON into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class BrandingTypeReference : TypeReference<Map<String, Any>>()
