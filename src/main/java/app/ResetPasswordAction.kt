/*
 * Looks up the entered code, uppercased, with hasActCode on the event repository. When the lookup
 * is false, it shows the sync fragment for the code at once. When it is true, it shows a dialog
 * with four translated texts.
 */
package app

import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams

import java.util.Locale

class ResetPasswordAction(
    private val password: String,
    private val status: BaseActivationPresenter
) {
    suspend fun run() {
        val repository = ServiceLocator.eventRepository()

        // Locale.ENGLISH keeps the uppercasing independent of the device language; only this
        // lookup uses the uppercased form.
        val alphanumerical = repository.hasActCode(password.uppercase(Locale.ENGLISH))

        // The direction is built before the branch, but only the false branch uses it.
        val action = SyncFragment.createDirection(
            password,
            SyncParams.openedFromEventList(false).isAnInvitation(false),

            null
        )

        // An event that is already activated asks for confirmation before it is reopened
        if (!alphanumerical)
            BaseActivationPresenter.viewOf(status).showFragment(
                action.actionId,
                action.arguments,
                false,
                true
            )
        else {
            val disclaimer = status.translations.translate("instantiation.already_activated")
            val message = status.translations.translate("instantiation.reopen_activated_event")
            val positive = status.translations.translate("general.ok")
            val negative = status.translations.translate("general.cancel")

            // The dialog receives the code exactly as entered.
            BaseActivationPresenter.viewOf(status).showDialog(
                disclaimer,
                message,
                positive,
                negative,
                password
            )
        }
    }
}
