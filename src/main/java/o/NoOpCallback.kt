/*
 * Default (String, AppScriptInfo) callback that ignores both arguments and does nothing.
 */
package o

import com.prirero.android.models.AppScriptInfo

internal object NoOpCallback : (String, AppScriptInfo) -> Unit {
    override fun invoke(title: String, appInfo: AppScriptInfo) {}
}
