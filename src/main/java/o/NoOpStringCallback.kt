/*
 * A second (String, AppScriptInfo) callback whose invoke ignores its arguments and returns at
 * once.
 */
package o

import com.prirero.android.models.AppScriptInfo

internal object NoOpStringCallback: (String, AppScriptInfo)->Unit {
    override fun invoke(p1: String, p2: AppScriptInfo) {}
}
