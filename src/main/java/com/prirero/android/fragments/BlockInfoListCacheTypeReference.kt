/*
 * Jackson type token for a non-null list of BlockInfo with wildcard generics.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListCacheTypeReference : TypeReference<List<BlockInfo<*, *>>>()
