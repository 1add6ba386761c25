/*
 * Captures List<BlockInfo<*, *>> as a Jackson TypeReference, keeping the element type past
 * erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReferenceTwo : TypeReference<List<BlockInfo<*, *>>>()
