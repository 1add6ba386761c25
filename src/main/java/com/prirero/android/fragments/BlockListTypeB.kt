/*
 * Subclassing TypeReference keeps the generic type List<BlockInfo<*, *>> available for decoding.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeB : TypeReference<List<BlockInfo<*, *>>>() {
}
