/*
 * Maps each activation-info result to the LiveData of activation states that the view model should
 * follow; ActivationViewModel.loadActivation uses it as its switch-map function. A success either
 * starts public-app activation or reports FAILED. An error reports FAILED and logs the exception.
 * Loading returns the shared state source unchanged and only logs a message.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import androidx.lifecycle.MediatorLiveData
import common.ErrorLogger as Logger
import common.update
import o.SourceObserver
import o.SwitchMapFunction

class ActivationResultMapper(private val model: ActivationViewModel) : (NetworkResult<*>) -> LiveData<ActivationViewModel.ActivationState> {

    override fun invoke(result: NetworkResult<*>): LiveData<ActivationViewModel.ActivationState> = when (result) {
        is NetworkResult.Success -> ActivationViewModel.canActivateWithPublicApp(model).value
                .takeIf { it }
                ?.let {
                    // Activate through the public app and follow the resulting state
                    val source = ActivationViewModel.activateViaPublicApp(model)
                    // Results of the public-app activation go to ActivationStateHandler, which
                    // writes the code and state into the view model's shared sources.
                    val handler = ActivationStateHandler(model)
                    val function = SwitchMapFunction<NetworkResult<*>, LiveData<*>> { activationResult -> handler(activationResult) }
                    MediatorLiveData<ActivationViewModel.ActivationState>().apply {
                        // This new MediatorLiveData observes the activation source and is returned
                        // as the state stream for this success.
                        addSource(source, SourceObserver(function, this))
                    }
                }
                ?: ActivationViewModel.stateSource(model).apply {
                    // The public app cannot be used, so FAILED is set on the shared state source,
                    // and that source is returned.
                    update(ActivationViewModel.ActivationState.FAILED)
                }
        is NetworkResult.Error -> ActivationViewModel.stateSource(model).apply {
            update(ActivationViewModel.ActivationState.FAILED)
            // The state is set to FAILED before the exception is logged.
            Logger.logException(result.exception)
        }
        is NetworkResult.Loading -> ActivationViewModel.stateSource(model).apply {
            Logger.logMessage("loading activation info...")
        }
    }
}
