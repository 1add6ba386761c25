/*
 * Exposes the application context through an interface whose default implementation reads it from
 * the Application singleton.
 */
package core

import android.content.Context
import o.RateBasedSampler

/** Hands out the application context. */
interface ContextProvider {
    fun appContext(): Context

    companion object {
        /**
         * A getter, so each read returns the DefaultContextProvider object.
         */
        @JvmStatic
        val default: ContextProvider get() = DefaultContextProvider
    }
}

/** The application's own context. */
object DefaultContextProvider : ContextProvider {
    override fun appContext(): Context = RateBasedSampler.instance.applicationContext
}
