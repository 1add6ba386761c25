/*
 * Both getters look up the app script executor from Injection on each call and return the same
 * one.
 */
package common

import app.Injection
import com.prirero.android.appscripts.AppScriptsExecutor

/** Hands out the app's one app script executor. */
object AppScriptsProvider {
    @JvmStatic
    fun getAppScriptsExecutor(): AppScriptsExecutor = Injection.getAppScriptsExecutor()

    @JvmStatic
    fun getExecutor(): AppScriptsExecutor = Injection.getAppScriptsExecutor()
}
