/*
 * Builds a document_nav from the script's params alone and opens it with openNav; unlike the other
 * actions it reads nothing from the event.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.Localizer

/** Opens the document at the "url" param in the document viewer; null without a url. */
public class OpenOnlineDocumentAction : NavigationAction() {

    public override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, localizer: Localizer): Map<String, Any>? {
        val params = info.params ?: return null
        // A url that is not a string counts as missing.
        val url = params["url"] as? String ?: return null
        // title and _id are added only when they arrive as strings; values of other types are
        // dropped.
        val navDoc = mutableMapOf<String, Any>("navtype" to "document_nav", "url" to url)
        (params["title"] as? String)?.let { navDoc["title"] = it }
        (params["id"] as? String)?.let { navDoc["_id"] = it }
        return listOf(mapOf("method" to "openNav", "params" to navDoc)).wrapAsMapOfEvents()
    }
}
