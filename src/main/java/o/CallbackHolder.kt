/*
 * createCallbackHolder builds a new RebrandingService on every call from the BrandSettings
 * instance and Injection's scope. Each presenter therefore gets its own holder and service.
 */
package o

import app.Injection
import core.BrandSettings

/**
 * What an activation presenter is given besides its view: the branding service it asks, whose
 * answers come back through an [ActivationCallback].
 */
class CallbackHolder(val brandingService: RebrandingService) {

    interface ActivationCallback {
        fun onSuccess()
        fun onError()
    }
}

fun createCallbackHolder(): CallbackHolder =
    CallbackHolder(RebrandingService(BrandSettings.getInstance(), Injection.scope))
