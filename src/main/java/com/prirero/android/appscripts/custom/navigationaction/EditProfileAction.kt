/*
 * Builds one navigation event that shows the current user's profile, identified by
 * `repository.pid`. It pushes the page with `openNav` unless the script params carry `presentNav`,
 * in which case it uses `presentNav`. It sets modal mode and the parent nav id from `_nav_id`,
 * falls back to "My Profile" when the translated title is empty, and embeds the pid in both
 * profile scripts.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TrHelper

class EditProfileAction : NavigationAction() {
    override fun handleAppScript(
        repository: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TrHelper
    ): Map<String, Any> {
        // With params `{"presentNav": true}` this is false and "presentNav" is used. Null params,
        // a missing key or a null value all give "openNav".
        val isPushNav = appScriptInfo.params?.get("presentNav") == null

        // `willappearjs` is listed in `skipCallbacks` although it is also set below.
        val events = listOf(
            mapOf(
                "method" to if (isPushNav) "openNav" else "presentNav",
                "params" to mapOf(
                    "page_params" to mapOf("model_id" to repository.pid),
                    "modal" to (appScriptInfo.params?.get("_nav_id") != null),
                    "title" to (trHelper.translate("section_title.my_profile").ifEmpty { "My Profile" }),
                    "_parent_nav_id" to (appScriptInfo.params?.getOrDefault("_nav_id", "") as? String).orEmpty(),
                    "skipCallbacks" to listOf(
                        "willappearjs",
                        "willdisappearjs"
                    ),
                    "_id" to "nav_fstg",
                    "willappearjs" to """fstgNavigateTo("profile", {"model_id":"${repository.pid}"}, "willappearjs")""",
                    "onloadjs" to """fstgNavigateTo("profile", {"model_id":"${repository.pid}"}, "onloadjs")""",
                    "fullscreen" to true
                ),
            )
        )
        // The single event is wrapped by `wrapAsMapOfEvents`, so the result has the same map shape
        // as the other actions' results.
        return events.wrapAsMapOfEvents()
    }
}
