/*
 * Every network result the observer receives, whatever its payload type, goes together with the
 * presenter to ResetPasswordLambda.handle.
 */
package app

import com.prirero.android.models.result.NetworkResult
import o.ResultObserver

/** Observes the result of a password reset and hands it to [ResetPasswordLambda.handle]. */
class ResetPasswordObserver(private val presenter: BaseActivationPresenter) : ResultObserver<NetworkResult<*>> {
    override fun onChanged(value: NetworkResult<*>) {
        ResetPasswordLambda.handle(presenter, value)
    }
}
