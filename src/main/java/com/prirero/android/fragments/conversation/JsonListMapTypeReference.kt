/*
 * A concrete subclass that lets Jackson capture the generic type List<Map<String, Any?>>.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class JsonListMapTypeReference : TypeReference<List<Map<String, Any?>>>()
