package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type reference telling the json mapper to parse a string into a list of maps.
 */
class ResponseListTypeRef : TypeReference<List<Map<String, Any?>>>()
