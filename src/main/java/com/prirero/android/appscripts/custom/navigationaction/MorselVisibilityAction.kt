/*
 * Decides whether a morsel is visible for the current user. The "targets" and "exceptions"
 * parameters are passed to the event's targeting check. The parameter "data" is echoed back with a
 * `visible` flag added. An unknown targeting result yields no response.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.models.AppScriptInfo
import shared.Localizer
import shared.SourceLoadContext

public class MorselVisibilityAction : NavigationAction() {

    public override fun handleSourceLoad(
        event: PrireRoEvent,
        info: AppScriptInfo,
        localizer: Localizer,
        context: SourceLoadContext
    ): Map<String, Any>? {
        // A missing or non-string parameter becomes an empty string rather than skipping the
        // targeting check.
        val targets = info.params?.get("targets") as? String ?: ""
        val exceptions = info.params?.get("exceptions") as? String ?: ""
        val taskResult = event.isUserTargeted(targets, exceptions)
        return when (taskResult) {
            TargetingResult.Targeted -> response(info, true)
            TargetingResult.NotTargeted -> response(info, false)
            // Unknown gives null, so no visibility is reported, which is different from reporting
            // false.
            TargetingResult.Unknown -> null
        }
    }

    private fun response(action: AppScriptInfo, visibility: Boolean): Map<String, Any> {
        val response = mutableMapOf<String, Any>()
        // A "data" value that is not a map is treated as empty.
        val rawData = action.params?.get("data") as? Map<String, Any>
        response.putAll(rawData ?: mapOf())
        // This is set after the copy, so it overrides any "visible" key that was present in
        // "data".
        response["visible"] = visibility
        return response
    }
}
