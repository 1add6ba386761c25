/*
 * Stateless dispatcher that turns a boolean network result into a resume or pause of the
 * controller.
 */
package app

import com.prirero.android.models.result.NetworkResult
import core.ActivationPagePresenter as EventActivationController

/**
 * What [EventActivationResultObserver] does with an activation answer once its check has passed, as
 * [ResetPasswordLambda.handle] does for a password reset: an accepted request (true) resumes the
 * page, a refused one or an error pauses it; loading only writes a log line.
 */
object EventActivationResultHandler {
    @JvmStatic
    fun handle(controller: EventActivationController, result: NetworkResult<Boolean>) {
        // Success(true) resumes. Success(false) pauses. Error logs the exception and then pauses.
        // Loading only writes a message and leaves the controller untouched.
        when (result) {
            is NetworkResult.Success -> if (result.data) controller.onResume() else controller.onPause()
            is NetworkResult.Error -> {
                // Logged first, then paused: every error ends with the page paused.
                result.exception.logException()
                controller.onPause()
            }
            is NetworkResult.Loading -> "activating event...".logMessage()
        }
    }
}
