/*
 * Describes one tag entry. The public no-argument constructor gives it a fresh random UUID and
 * leaves every other field null or false.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class TagItemConfig private constructor(
    private val id: String,
    private val tagLabel: String?,
    private val color: String?,
    private val selected: Boolean,
    private val action: AppScriptInfo?,
    private val textColor: JsonNode?,
) {
    constructor() : this(UUID.randomUUID().toString(), null, null, false, null, null)
}
