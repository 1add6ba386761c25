/*
 * Runs the held app script through the shared executor on each click, and does nothing when the
 * script is null.
 */
package o

import android.view.View
import com.prirero.android.models.AppScriptInfo

class InfoClickListener(private val appScriptInfo: AppScriptInfo?) : View.OnClickListener {
    override fun onClick(view: View?) {
        appScriptInfo?.let { ServiceLocator.getAppScriptsExecutor().executeAppScript(it) }
    }
}
