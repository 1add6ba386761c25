/*
 * Jackson type token so a BlockInfo list decodes with its element type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class SessionBlockListType : TypeReference<List<BlockInfo<*, *>>>()
