package com.prirero.android.models.ds

import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo

// What a SourceLoader asks the local app script executor before it posts a script to the server.

/** Whether the executor runs this script itself: an event is loaded, local scripts are on and it knows the path. */
fun LocalAppScriptsExecutor.isExpectedToRun(appScriptInfo: AppScriptInfo): Boolean =
    repository.hasEvent() && configurationManager.isEnabled && NavigationActionType.from(appScriptInfo.path) != null

/** The source load result of the script, whose action type the caller already found. */
inline fun <reified T> LocalAppScriptsExecutor.executeSourceLoadLocally(appScriptInfo: AppScriptInfo, actionType: NavigationActionType): T? =
    executeSourceLoadLocally<T>(appScriptInfo)
