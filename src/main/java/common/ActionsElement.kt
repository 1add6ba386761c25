/*
 * Data class whose id and optional action go up to ActionBase and come back through its overrides.
 */
package common

import com.prirero.android.models.AppScriptInfo

data class ActionsElement(
        val id: String,
        val action: AppScriptInfo?
) : ActionBase(id, action) {

    override fun elementId(): String = id

    override fun elementAction(): AppScriptInfo? = action
}
