/*
 * Feed element holding an optional title, subtitle, icon URL and action. The public constructor
 * assigns a fresh random UUID as the id, while the private primary constructor takes the id
 * explicitly.
 */
package common

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class Attachment private constructor(
        val title: String?,
        val subtitle: String?,
        val iconUrl: String?,
        val action: AppScriptInfo?,
        val id: String) : FeedElement(id, action) {

    /**
     * Each call gets a distinct id, so two attachments with equal fields are still unequal under
     * data-class equals.
     */
    constructor(
            title: String?,
            subtitle: String?,
            iconUrl: String?,
            action: AppScriptInfo?) : this(
            title = title,
            subtitle = subtitle,
            iconUrl = iconUrl,
            action = action,
            id = UUID.randomUUID().toString())

    override fun elementAction(): AppScriptInfo? = action

    override fun elementId(): String = id
}
