/*
 * Declares contracts only, with no behaviour. The outer interface looks up camcorder profiles by
 * camera id and quality. ActivationContract, nested inside it, lists items by id and holds a
 * presenter and view pair for activation screens, which LoginPresenter and LoginView extend with
 * login calls. PasswordView extends nothing, so a view gains password input only by also
 * implementing it.
 */
package o

import android.media.CamcorderProfile
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

import java.util.ArrayList

interface CamcorderProfiles {
    /**
     * The nullable result leaves each caller to handle a camera and quality pair that has no
     * profile.
     */
    fun getProfile(cameraId: Int, quality: Int): CamcorderProfile?
    fun hasProfile(cameraId: Int, quality: Int): Boolean

    /**
     * Adds submit to the lifecycle, reload and tracking calls inherited from ActivationPresenter.
     */
    interface LoginPresenter : ActivationContract.ActivationPresenter {
        fun submit()

    }

    interface LoginView : ActivationContract.ActivationView {
        fun displayLoginManuallyText(text: String)
        fun showActivationAccountLoginFragment()
        fun showActivationEmailFragment(extras: Bundle?)
    }

    /**
     * Besides its nested interfaces, exposes item ids and a lookup of one item by id, wrapped in
     * ItemResult.
     */
    interface ActivationContract {
        fun getItemIds(): List<Int>
        fun getItem(id: Int): ItemResult<ActivationItem>

        interface ActivationPresenter {
            
            fun start()
            fun stop()
            fun onMessage(message: String)
            fun reload()
            // Attempt and result tracking take the same type, state and nullable uid, so both can
            // be reported with matching values.
            fun trackLoginAttempt(type: ActivationInfo.Type, state: LoginProperty.State, uid: Int?)
            fun trackLoginResult(type: ActivationInfo.Type, state: LoginProperty.State, uid: Int?)
        }

        interface PasswordView {

            fun displayPasswordInputHint(passwordInputHint: String)
            fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String)
            fun displayPasswordDescription(description: String, colorCode: Int)
            fun displayPasswordConfirmMatch(message: String)
            fun displayPasswordConfirmNotMatch(message: String)
            fun getPasswordConfirmationInputValue(): String?
            fun getPasswordInputValue(): String?
        }

        interface ActivationView {

            fun showProgressBar()
            fun hideProgressBar()
            fun getLifecycleOwner(): LifecycleOwner
            fun displayTitleText(title: String)
            fun displayDescriptionText(description: String)
            fun displayButtonText(text: String)
            fun setButtonColor(buttonColor: Int)
            fun setButtonFontColor(buttonFontColor: Int)
            fun showButton()
            fun hideButton()
            fun enableButton()
            fun disableButton()
            fun showToastMessage(message: String)
            /**
             * Two flags beside the id and optional bundle control adding to and clearing the back
             * stack.
             */
            fun showFragment(id: Int, bundle: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean)
            fun showNoInternetDialog()
            fun showEventListFragment(email: String)
            fun showEventPolicyDialog(
                activationCode: String,
                legalRequirements: ArrayList<LegalRequirement>
            )

            fun showActivationWithScanFragment()
            fun showActivationEventLoginFragment()
            fun showActivationSsoFragment()
            fun showActivationEmailLoginFragment()
            fun showActivationPublicLoginFragment()
            fun showActivationUniversalLoginFragment()
            fun showActivationThirdPartyLoginFragment()
            fun showActivationListPageFragment()
            fun showActivationAccountLoginLandingFragment()
            /**
             * The i18nKey may be null, so only the error code is always given.
             */
            fun showBackEndErrorDialog(
                errorCode: Int,
                i18nKey: String?
            )

            /**
             * Only the title is required; every other argument may be null, and additionalArg is
             * untyped.
             */
            fun showDialog(
                title: String,
                message: String?,
                positiveButtonLabel: String?,
                negativeButtonLabel: String?,
                additionalArg: Any?
            )
        }
    }
}
