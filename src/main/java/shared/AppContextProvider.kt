/*
 * Gives static access to the Application instance held by RateBasedSampler.instance.
 */
package shared

import android.app.Application
import o.RateBasedSampler

/** The application, for what needs a context outliving any screen. */
object AppContextProvider {
    @JvmStatic
    fun application(): Application = RateBasedSampler.instance
}
