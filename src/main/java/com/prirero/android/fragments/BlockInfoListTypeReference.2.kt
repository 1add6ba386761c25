package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * Keeps the full generic type so Jackson can build BlockInfo lists.
 */
class BlockInfoListTypeReference :
  TypeReference<List<BlockInfo<*, *>>>()
