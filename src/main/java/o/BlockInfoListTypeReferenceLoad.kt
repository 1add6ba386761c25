/*
 * Subclassing TypeReference keeps the full List<BlockInfo<*, *>> type available to Jackson at
 * runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReferenceLoad : TypeReference<List<BlockInfo<*, *>>>()
