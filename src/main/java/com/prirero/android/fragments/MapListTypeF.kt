/*
 * Keeps the List<Map<String, Any?>> generic type available to Jackson at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeF : TypeReference<List<Map<String, Any?>>>()
