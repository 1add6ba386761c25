/*
 * Builds an Observer that reacts to an account-existence check for an email. Each emitted (email,
 * NetworkResult) pair updates the view of the AccountLoginLandingPresenter. Success and Error both
 * hide the progress bar and restore the button, but only Success then picks between the
 * existing-account and new-account screens.
 */
package o

import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.result.NetworkResult

class AccountExistsHandler(private val filter: AccountLoginLandingPresenter) : Function0<Observer<Pair<String, NetworkResult<*>>>> {
    override fun invoke() =
        Observer<Pair<String, NetworkResult<*>>> {
            val (email, result) = it
            when (result) {
                is NetworkResult.Success -> {
                    // The cast assumes a Success result carries a DsPrireRoAccountExistsResponse;
                    // any other payload throws ClassCastException before the view is touched.
                    val exists = (result.data as DsPrireRoAccountExistsResponse).exists
                    filter.view.hideProgressBar()
                    filter.view.showButton()

                    if (exists) {
                        filter.view.showExistingAccount(email)
                    } else {
                        filter.view.showNewAccount(email)
                    }
                }
                is NetworkResult.Error -> {
                    common.ErrorLogger.log(result.exception)
                    filter.view.hideProgressBar()
                    filter.view.showButton()
                }
                is NetworkResult.Loading -> {
                    common.ErrorLogger.log("checking account exists...")
                }
            }
        }
}
