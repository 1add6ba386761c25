/*
 * Declares the contract between the account sign-up screen and its presenter. Screen extends two
 * existing view contracts and adds ways to read both password fields and to show success,
 * policies, an error dialog and notices HTML. Actions extends a presenter contract with the load,
 * submit, retry and per-field input callbacks. The outer interface adds menu, window, enabled,
 * visible, loading and step members.
 */
package app

import android.os.Bundle
import android.view.Menu
import android.view.Window
import com.prirero.android.legalrequirements.data.LegalRequirement

interface AccountSignUpContract {

    interface Screen : o.ActivationPageContract.View, o.CamcorderProfiles.ActivationContract.PasswordView {
        /**
         * Read by the presenter on every validation and on submit.
         */
        override fun getPasswordInputValue(): String

        override fun getPasswordConfirmationInputValue(): String

        fun showActivationSuccess(bundle: Bundle)

        /**
         * The presenter calls this only with a non-empty list.
         */
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showErrorDialog(title: String, message: String, labelPositiveButton: String)

        fun showNoticesHtml(html: String)
    }

    interface Actions : o.ActivationPageContract.Presenter {
        fun load()

        fun submit()

        fun onRetry()

        fun onConfirmChanged(value: String)

        fun onPasswordEntered(value: String)
    }

    fun load()

    fun submit(): Boolean

    fun isReady(): Boolean

    fun setMenu(menu: Menu, callback: androidx.appcompat.view.menu.MenuPresenter.Callback)

    fun setMenuPrepared()

    fun isEnabled(): Boolean

    fun isVisible(): Boolean

    fun setWindowTitle(title: CharSequence)

    fun setWindowCallback(callback: Window.Callback)

    fun isLoading(): Boolean

    fun showStep(step: Int)
}
