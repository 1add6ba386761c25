/*
 * Jackson type token for a nullable List<Map<String, Any?>> result.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeE : TypeReference<List<Map<String, Any?>>?>()
