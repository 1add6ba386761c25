/*
 * Jackson type token for decoding one BlockInfo with wildcard type arguments.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoType : TypeReference<BlockInfo<*, *>>()
