/*
 * Answers the open-document script inside the app when the requested id names a nav the event
 * already holds. The result is a single openNav or presentNav event carrying a copy of that nav.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.Localizer

/**
 * Opens a document the event already holds among its navs, by the "id" (or "nav_id", "_id") param.
 * Returns null for any other document, so the node server's open-document script answers instead.
 */
public class OpenDocumentAction : NavigationAction() {

    public override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, localizer: Localizer): Map<String, Any>? {
        val params = info.params ?: return null
        // The first of id, nav_id and _id that is present wins, even when it is not a string. For
        // example, id = 5 with nav_id = "a" returns null, because 5 fails the String cast.
        val id = (params["id"] ?: params["nav_id"] ?: params["_id"]) as? String ?: return null
        // The nav is copied, so adding page_params never changes the event's own nav map.
        @Suppress("UNCHECKED_CAST")
        val navDoc = (event.allNavs[id] as? Map<String, Any>)?.toMutableMap() ?: return null
        (params["page_params"] as? Map<*, *>)?.let { navDoc["page_params"] = it }
        // Opened from a spot-man entry it is presented over the current screen, as the other actions do.
        val method = if (params["source"] == "spotman") "presentNav" else "openNav"
        return listOf(mapOf("method" to method, "params" to navDoc)).wrapAsMapOfEvents()
    }
}
