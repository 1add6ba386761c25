package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * Jackson type token for decoding a JSON array into a list of BlockInfo.
 * Keeps the full generic type so Jackson can build BlockInfo lists.
 */
class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
