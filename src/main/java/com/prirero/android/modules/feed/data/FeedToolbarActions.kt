package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptButton
import java.io.Serializable

/** The buttons of a feed post's footer: the toolbar actions and the footer block's actions. */
@JsonIgnoreProperties(ignoreUnknown = true)
class FeedToolbarActions(
    @JsonProperty("footer_actions") val footerActions: List<AppScriptButton> = emptyList(),
    @JsonProperty("footer_block") val footerBlock: List<AppScriptButton> = emptyList(),
) : Serializable
