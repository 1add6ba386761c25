/*
 * Turns the scanner config given at construction into one navigation event, with the script's
 * params as its page params.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.Localizer

/**
 * Opens the business-card scanner the event configures ([scannerConfig], its "nav_bcx_scan" action);
 * null without one.
 */
public class ScannerAction(public val scannerConfig: Map<String, Any>?) : NavigationAction() {

    public override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, localizer: Localizer): Map<String, Any>? {
        // The config is copied, so page_params never leaks into the shared scanner config.
        val navMap = scannerConfig?.toMutableMap() ?: return null
        info.params?.let { navMap["page_params"] = it }
        // Only source = "spotman" presents the scanner; any other source, or no params, opens it.
        val method = if (info.params?.get("source") == "spotman") "presentNav" else "openNav"
        return listOf(mapOf("method" to method, "params" to navMap)).wrapAsMapOfEvents()
    }
}
