/*
 * The same List<BlockInfo<*, *>> type token as BlockInfoListTypeRef, declared as its own class.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class BlockInfoListTypeRef2 : TypeReference<List<BlockInfo<*, *>>>()
