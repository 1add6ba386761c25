/*
 * Builds the coroutine body that signs in with a token. It fetches the invitation on the
 * repository's dispatcher, and on success passes the account and token to the settings updater
 * with a follow-up action that shows the event list. Non-success results are dropped without any
 * message.
 */
package o

import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal fun signInAction(
    token: String,
    presenter: AccountLoginPresenter
): suspend CoroutineScope.() -> Unit = {
    val repository = Injector.invitationRepository()
    val networkResult: NetworkResult<InvitationResponse> = withContext(repository.dispatcher) {
        repository.fetchInvitation(token)
    }
    if (networkResult is NetworkResult.Success) {
        val accountDetails = networkResult.data
        val updateSettings = Injector.accountSettingsUpdater()
        updateSettings.update(accountDetails.account, token,
            ShowEventListAction(presenter, accountDetails))
    }
}
