/*
 * A Jackson type token that keeps the generic type Map<String, Any> at runtime.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class LazyLoadTypeRef0 : TypeReference<Map<String, Any>>()
