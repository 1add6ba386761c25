/*
 * Bundles a base element's id and optional script action with a media-text configuration.
 */
package common

import cardblock.MediaTextConfig
import com.prirero.android.models.AppScriptInfo

/**
 * Equality and copies cover id, action and config.
 */
internal data class MediaTextElement(
    override val id: String,
    override val action: AppScriptInfo?,
    val config: MediaTextConfig
) : BaseElement(id, action)
