/*
 * PIN activation event that fills a LoginProperty with the type, branding, state and error code
 * and attaches it as the event's property.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class PinActivationEvent(type: ActivationInfo.Type, appBranding: String, state: LoginProperty.State, errorCode: Int?) : Event(PIN_ACTIVATION_EVENT), AnalyticEvent {
    init {
        initProperty(type, appBranding, state, errorCode)
    }

    private fun initProperty(type: ActivationInfo.Type, appBranding: String, state: LoginProperty.State, errorCode: Int?) {
        val property = LoginProperty()
        property.setType(type)
        property.setAppBranding(appBranding)
        property.setState(state)
        // errorCode may be null and is passed to the property as is, with no default.
        property.setErrorCode(errorCode)

        super.setProperty(property)
    }

    companion object {
        const val PIN_ACTIVATION_EVENT = "pin_activation_evt"
    }

}
