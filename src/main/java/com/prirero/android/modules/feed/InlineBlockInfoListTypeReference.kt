/*
 * Subclassing keeps the List<InlineBlockInfo?> type visible to Jackson at runtime despite erasure.
 */
package com.prirero.android.modules.feed

import com.fasterxml.jackson.core.type.TypeReference

internal class InlineBlockInfoListTypeReference : TypeReference<List<InlineBlockInfo?>?>()
