/*
 * Header content block with optional title, subtitle and action; passes an empty sequence as
 * ContentBlock's second argument.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

data class ListHeaderBlock(
    override val id: String,
    override val theme: JsonNode,
    val title: String?,
    val subtitle: String?,
    val action: AppScriptInfo?
) : ContentBlock(id, emptySequence(), theme)
