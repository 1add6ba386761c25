/*
 * Maps each result of the public-app activation onto the view model's shared LiveData. A success
 * stores its data, cast to String, as the activation code and then sets ACTIVATE. An error sets
 * FAILED and logs the exception. Loading only logs a message.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import common.ErrorLogger as Logger
import common.update

internal class ActivationStateHandler(private val model: ActivationViewModel) : (NetworkResult<*>) -> LiveData<out Any?> {

    /**
     * The code is written before ACTIVATE is set, so it is already in place when the state
     * changes.
     */
    override fun invoke(result: NetworkResult<*>) = when (result) {
        is NetworkResult.Success -> ActivationViewModel.codeSource(model).update(result.data as String)
                .let { ActivationViewModel.stateSource(model).apply { update(ActivationViewModel.ActivationState.ACTIVATE) } }
        is NetworkResult.Error -> ActivationViewModel.stateSource(model).apply {
            update(ActivationViewModel.ActivationState.FAILED)
            Logger.logException(result.exception)
        }
        is NetworkResult.Loading -> ActivationViewModel.stateSource(model).apply {
            Logger.logMessage("loading activation code...")
        }
    }
}
