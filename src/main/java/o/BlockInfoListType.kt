/*
 * Jackson type token that keeps the List<BlockInfo<*, *>> element type during decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListType : TypeReference<List<BlockInfo<*, *>>>()
