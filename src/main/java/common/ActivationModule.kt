/*
 * Supplies activation defaults: private SharedPreferences opened through the application context
 * of RateBasedSampler.instance, and a fresh ActivationRepository on every defaultRepository call.
 */
package common

import android.content.Context
import android.content.SharedPreferences
import o.ActivationRepository
import o.RateBasedSampler

/** What the activation data model is built with by default. */
object ActivationModule {
    @JvmStatic
    fun sharedPreferences(name: String): SharedPreferences =
        RateBasedSampler.instance.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun defaultRepository(): ActivationRepository = ActivationRepository()
}
