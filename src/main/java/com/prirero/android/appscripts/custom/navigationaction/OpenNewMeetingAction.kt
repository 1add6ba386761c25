/*
 * Answers the new-meeting script inside the app by presenting a copy of the nav_new_meeting action
 * map. The copy carries the script's params, a localized title and floating presentation.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.AppScriptsHolder
import shared.Localizer

/**
 * Opens the event's new-meeting screen ("nav_new_meeting" of its actions) with the script's params
 * as its page params; null when the event configures none.
 */
public class OpenNewMeetingAction : NavigationAction() {

    public override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, localizer: Localizer): Map<String, Any>? {
        // The copy keeps the added keys out of the holder's shared action map.
        val navMap = AppScriptsHolder.getInstance().getActionMap()["nav_new_meeting"]?.toMutableMap() ?: return null
        info.params?.let { navMap["page_params"] = it }
        // An empty translation falls back to the fixed English title.
        navMap["title"] = localizer.translate("meetings.new_meeting").ifEmpty { "New Meeting" }
        navMap["floating_presentation"] = true
        return listOf(mapOf("method" to "presentNav", "params" to navMap)).wrapAsMapOfEvents()
    }
}
