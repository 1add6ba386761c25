/*
 * Jackson type token for decoding a list of BlockInfo values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class Session5BlockListType : TypeReference<List<BlockInfo<*, *>>>()
