/*
 * Sealed base for navigation actions, with two hooks that return a response map or null for no
 * response. Subclasses override only the hook they handle, so the other one keeps returning null.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.Localizer
import shared.SourceLoadContext

public sealed class NavigationAction {
    public open fun handleSourceLoad(
        event: PrireRoEvent,
        info: AppScriptInfo,
        localizer: Localizer,
        context: SourceLoadContext
    ): Map<String, Any>? {
        return null
    }

    public open fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        localizer: Localizer
    ): Map<String, Any>? {
        return null
    }
}

/**
 * Puts a list of method/params events under the single key "events"; `OpenAgendaAction` uses it to
 * build its reply.
 */
public fun List<Map<String, Any>>.wrapAsMapOfEvents(): Map<String, List<Map<String, Any>>> {
    return mapOf("events" to this)
}
