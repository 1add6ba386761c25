/*
 * Captures the full generic type List<BlockInfo<*, *>> for Jackson deserialization.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
