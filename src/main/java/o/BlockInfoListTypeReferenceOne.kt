/*
 * An anonymous-style TypeReference subclass, so the generic List<BlockInfo<*, *>> type survives
 * erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReferenceOne : TypeReference<List<BlockInfo<*, *>>>()
