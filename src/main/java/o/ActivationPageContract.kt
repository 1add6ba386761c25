/*
 * Sets the shared base of every activation page. Presenters start the page, take a code, apply the
 * theme and report login outcomes.
 */
package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * The contract of an activation page: its view is an activation view, its presenter takes an
 * activation code, themes the page and tracks logins and PIN activations.
 */
interface ActivationPageContract {

    interface View : CamcorderProfiles.ActivationContract.ActivationView

    interface Presenter {
        fun start()

        fun submitActivationCode(code: String)

        fun applyTheme()

        /**
         * The score is nullable, for outcomes that have no score.
         */
        fun trackLogin(type: ActivationInfo.Type, state: LoginProperty.State, score: Int?)

        fun trackPinActivation(type: ActivationInfo.Type, state: LoginProperty.State, score: Int?)

        /**
         * Resets the password scores kept for tracking.
         */
        fun clearPasswordScores()
    }
}
