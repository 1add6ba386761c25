/*
 * Acts as a factory that makes a ResetPasswordObserver bound to one presenter. Its companion
 * passes a password-recovery NetworkResult on to that presenter. A Success with ok set calls
 * onResume, while a Success without ok or an Error calls onPause. Loading only logs a message.
 */
package app

import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.models.result.NetworkResult

class ResetPasswordLambda (
    private val status: BaseActivationPresenter
) : () -> ResetPasswordObserver {
    override fun invoke(): ResetPasswordObserver {
        return ResetPasswordObserver(status)
    }
    companion object {
        fun handle(activationViewModel: BaseActivationPresenter, result: NetworkResult<*>) {
            when (result) {
                is NetworkResult.Success -> {
                    // The cast throws ClassCastException if Success carries any other data type.
                    val data = result.data as DsAccountLoginPasswordRecoveryResponse
                    if (data.ok)
                        activationViewModel.onResume()
                    else
                        activationViewModel.onPause()
                }

                is NetworkResult.Error -> {
                    result.exception.logException()
                    activationViewModel.onPause()
                }

                is NetworkResult.Loading -> {
                    "reset password...".logMessage()
                }

                else -> Unit
            }
        }
    }
}
