/*
 * Builds a single navigation event that opens the agenda section. The section can switch to a
 * discover variant when a feature flag and the event's "agenda-discover" setting both allow it.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.FeatureFlags
import shared.Localizer

public class OpenAgendaAction : NavigationAction() {

    public override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        localizer: Localizer
    ): Map<String, Any>? {
        // True only if the flag is enabled and "agenda-discover.enabled" is the Boolean true. A
        // string "true" or a non-map setting leaves it false.
        var customAgendaId: Boolean = false
        if (FeatureFlags.getInstance().isEnabled()) {
            val settings = event.eventSettings.getOrDefault("agenda-discover", mapOf<String, Any>()) as? Map<String, Any>
            customAgendaId = (settings?.getOrDefault("enabled", false) as? Boolean) ?: false
        }
        // Source "spotman" selects "presentNav". Any other value, or no params, selects "openNav".
        val showNativeUI = (info.params ?: mapOf<String, Any>()).getOrDefault("source", "") == "spotman"
        val tabId = (info.params ?: mapOf<String, Any>())["_tab_id"] as? String
        // The tab id is accepted only as a numeric string. For example, "3" becomes 3, while
        // "tab3" or a non-string value leaves it out.
        val tabIdValue = tabId?.toIntOrNull()
        val titleResource = localizer.translate("section_title.agenda")
        // An empty translation falls back to the literal "Agenda".
        val sectionTitle = if (titleResource.isEmpty()) "Agenda" else titleResource
        val method = if (showNativeUI) "presentNav" else "openNav"
        // Discover mode flips three values: `_id` becomes "nav_agenda_discover", and both
        // split-controller and first-action flags become false.
        val params = mutableMapOf<String, Any>(
            "_id" to (if (customAgendaId) "nav_agenda_discover" else "nav_agenda"),
            "title" to sectionTitle,
            "should_present_in_split_controller" to !customAgendaId,
            "should_trigger_first_action" to !customAgendaId
        )
        if (tabIdValue != null) {
            params["_tab_id"] = tabIdValue
        }
        val navAction = mapOf(
            "method" to method,
            "params" to params
        )
        return listOf(navAction).wrapAsMapOfEvents()
    }
}
