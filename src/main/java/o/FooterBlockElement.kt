package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Footer block with a label, an optional image and an action.
 */
internal data class FooterBlockElement private constructor(
        val label: String,
        val imageUrl: String?,
        override val action: AppScriptInfo?,
        override val id: String
) : common.BaseElement(id, action) {
    /**
     * Every call gets a random UUID id, and since id is part of equals, two footers with equal
     * fields are never equal.
     */
    constructor(label: String, imageUrl: String?, action: AppScriptInfo?) : this(label, imageUrl, action, UUID.randomUUID().toString())
}
