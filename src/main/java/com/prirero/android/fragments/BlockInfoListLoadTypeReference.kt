/*
 * Jackson type token that allows a null list and null BlockInfo elements.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListLoadTypeReference : TypeReference<List<BlockInfo<*, *>?>?>()
