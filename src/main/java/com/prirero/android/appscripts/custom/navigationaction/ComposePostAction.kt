/*
 * Builds an `openNav` event for writing a feed post or a comment reply, starting from the
 * `nav_compose_post` action map entry. It copies that template and picks the title from the
 * `is_reply` flag. It then points the data source at `feed-ui/compose-post` with the script
 * params, adds a send button targeting `feed-ui/create-post` and requests floating presentation.
 * It returns null when there is no template or no params.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.AppScriptsHolder
import common.TrHelper

class ComposePostAction : NavigationAction() {
    override fun handleAppScript(repository: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TrHelper): Map<String, Any>? =
        AppScriptsHolder.getInstance().getActionMap()["nav_compose_post"]?.let { map ->
            val navMap = map.toMutableMap<String, Any?>()
            // `let` is inline, so this returns null from `handleAppScript` itself.
            val params = appScriptInfo.params ?: return null
            // A missing `is_reply` defaults to false. A non-Boolean value casts to null, and both
            // give the "feed.new_post" title.
            val isReplyingToComment = appScriptInfo.params?.getOrDefault("is_reply", false) as? Boolean
            navMap["title"] = trHelper.translate(
                if (isReplyingToComment == true) "feed.comment" else "feed.new_post"
            )

            val ds =
                (navMap["ds"] as? Map<String, Any?>)?.toMutableMap()
            // Starts from the template's own source map, or an empty one, so its other keys
            // survive while params and path are overwritten.
            val source =
                (navMap["source"] as? Map<String, Any?> ?: emptyMap()).toMutableMap()
            source["params"] = params
            source["path"] = "feed-ui/compose-post"
            ds?.set("source", source)
            navMap["ds"] = ds

            // The send button carries the same params as the data source, so the create step
            // receives what the compose page was opened with.
            navMap["nav_bar_actions"] = listOf(
                mapOf(
                    "action_key" to "send_data",
                    "title" to trHelper.translate("feed.post"),
                    "target" to "feed-ui/create-post",
                    "params" to params
                )
            )
            navMap["floating_presentation"] = true

            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to navMap
                )
            ).wrapAsMapOfEvents()
        }
}
