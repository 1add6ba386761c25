/*
 * Runs supported app scripts on the device instead of remotely. Each public method returns null
 * unless the event is initialized, configuration is enabled and the script path maps to a
 * NavigationActionType. It then builds the matching NavigationAction and passes it the current
 * event, the script info and the translation helper. `executeSourceLoadLocally` supports only
 * morsel visibility and uses `handleSourceLoad`. `executeAppScriptFlowLocally` covers every action
 * type and uses `handleAppScript`; its home launcher branch calls the method again. Any exception
 * is logged and yields null.
 */
package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.appscripts.custom.navigationaction.EditProfileAction
import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.appscripts.custom.navigationaction.OpenAgendaAction
import com.prirero.android.appscripts.custom.navigationaction.OpenContactsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.OpenNewMeetingAction
import com.prirero.android.appscripts.custom.navigationaction.OpenOnlineDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.ScannerAction
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import common.AppScriptsHolder
import common.ConfigurationManager
import common.EventRepository
import common.ExecutorDefaults
import common.ErrorLogger as Logger
import common.TrHelper

/**
 * Executes supported app scripts locally.
 * Any failure during execution is logged and results in null.
 */
class LocalAppScriptsExecutor(
    val configurationManager: ConfigurationManager,
    val repository: EventRepository = ExecutorDefaults.defaultRepository(),
    val trHelper: TrHelper = ExecutorDefaults.defaultTrHelper(),
) {

    /**
     * Reified T lets the final `as? T` check the real type at runtime, so a result of a different
     * type becomes null rather than throwing.
     */
    inline fun <reified T> executeSourceLoadLocally(appScriptInfo: AppScriptInfo): T? {
        // This guard comes first because `repository.event` is read further down and needs an
        // initialized event.
        if (!repository.isEventInitialized() || !configurationManager.isEnabled) return null
        val actionType = NavigationActionType.from(appScriptInfo.path) ?: return null
        // `runCatching` is inline, so the `return null` in the `else` branch leaves the whole
        // method and does not fall through to the cast.
        return runCatching {
            when (actionType) {
                NavigationActionType.MorselVisibility -> MorselVisibilityAction()
                else -> return null
            }.handleSourceLoad(repository.event, appScriptInfo, trHelper, configurationManager)
        }.getOrElse {
            // Both exceptions from building the action and exceptions from its handler end here,
            // and the caller sees null.
            Logger.log("Exception in executeSourceLoadLocally: $it")
            null
        } as? T
    }

    /**
     * Returns the events map built by the chosen action. The `when` is used as an expression
     * without `else`, so each new NavigationActionType needs its own branch here.
     */
    fun executeAppScriptFlowLocally(appScriptInfo: AppScriptInfo): Map<String, Any>? {
        if (!repository.isEventInitialized() || !configurationManager.isEnabled) return null
        val actionType = NavigationActionType.from(appScriptInfo.path) ?: return null
        return runCatching {
            when (actionType) {
                NavigationActionType.MorselVisibility -> MorselVisibilityAction()

                NavigationActionType.OpenNewMeeting -> OpenNewMeetingAction()

                NavigationActionType.ComposePost -> ComposePostAction()

                NavigationActionType.OpenAgenda -> OpenAgendaAction()

                NavigationActionType.EditProfile -> EditProfileAction()

                NavigationActionType.OpenDocument -> OpenDocumentAction()

                NavigationActionType.OpenOnlineDocument -> OpenOnlineDocumentAction()

                // Uses the home nav config plus `source = "home-launcher"` as params and re-enters
                // this method with the path `actions/open-document`. The result then feeds
                // HomeLauncherAction. If the config or the nested result is missing, the whole
                // method returns null.
                NavigationActionType.HomeLauncher -> {
                    val homeNavConfig = findHomeNavConfig() ?: return null
                    val mapParams = homeNavConfig.toMutableMap()
                    mapParams["source"] = "home-launcher"
                    val apsResponse = executeAppScriptFlowLocally(
                        AppScriptInfo.fromPathAndParams(
                            "actions/open-document", mapParams
                        )
                    ) ?: return null

                    // Falls back to the params of the first event when there is no direct response
                    val navParams = (apsResponse["response"] as? Map<String, Any>)
                        ?: (apsResponse["events"] as? List<Map<String, Any>>)?.firstOrNull()?.get("params") as? Map<String, Any>
                    // `navParams` can still be null when the response has neither a map under
                    // `response` nor params on its first event, and it is passed on as null.
                    HomeLauncherAction(navParams, ThemeHelper.instance)
                }

                NavigationActionType.Scanner -> {
                    // The `nav_bcx_scan` entry is passed as is, including null when the action map
                    // lacks it.
                    val scannerConfig = AppScriptsHolder.getInstance().getActionMap()["nav_bcx_scan"]
                    ScannerAction(scannerConfig)
                }

                NavigationActionType.OpenContacts -> OpenContactsAction()
            }.handleAppScript(repository.event, appScriptInfo, trHelper)
        }.getOrElse {
            // Any exception from building the action or from `handleAppScript` is logged here and
            // becomes a null result.
            Logger.log("Exception in localAppScriptExecution: $it")
            null
        }
    }

    // Resolves the actions map entry referenced by the home launcher item of the event settings.
    private fun findHomeNavConfig(): Map<String, Any>? {
        // Each lookup returns null when a key is absent or holds the wrong type. For example,
        // `{"home-launcher": {"item": {"fp_ext_id": "x"}}}` resolves to the action map entry "x".
        val homeConfig = repository.event.eventSettings["home-launcher"] as? Map<String, Any> ?: return null

        val itemMap = homeConfig["item"] as? Map<String, Any> ?: return null

        val extId = itemMap["fp_ext_id"] as? String ?: return null
        return AppScriptsHolder.getInstance().getActionMap()[extId]
    }
}
