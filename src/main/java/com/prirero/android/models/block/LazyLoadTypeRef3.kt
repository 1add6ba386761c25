/*
 * A Jackson type token for a nullable map from String to Any.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class LazyLoadTypeRef9: TypeReference<Map<String, Any>?>()
