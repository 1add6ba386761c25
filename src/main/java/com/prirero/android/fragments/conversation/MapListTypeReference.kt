/*
 * Subclassing keeps List<Map<String, Any>> available to Jackson at runtime.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
