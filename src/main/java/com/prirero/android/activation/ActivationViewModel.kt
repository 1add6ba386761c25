/*
 * Holds the activation flow. activationLazy loads activation info, online or offline depending on
 * network state. Each result passes through ActivationResultMapper and, on the public-app path,
 * ActivationStateHandler. Those helpers write into the state and code LiveData held here. The
 * companion functions give the helpers access to the private members.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.models.result.NetworkResult
import o.DataModels
import androidx.lifecycle.ViewModel
import o.BooleanLiveData
import androidx.lifecycle.MediatorLiveData
import shared.NetworkState
import o.SourceObserver
import o.SwitchMapFunction

class ActivationViewModel : ViewModel() {

    /**
     * Built on first access, so loading starts only when something reads it.
     */
    val activationLazy by lazy { loadActivation(this) }

    private val activationCodeData by lazy { BooleanLiveData<String>() }

    /**
     * Exposes, read-only, the same instance that the handler writes through codeSource.
     */
    val activationCode: LiveData<String> = activationCodeData

    private val activationStateData by lazy { BooleanLiveData<ActivationState>() }

    private val activationDataModel: ActivationDataModel by lazy { DataModels.activationDataModel() }

    enum class ActivationState {
        ACTIVATE,
        ALREADY_ACTIVATED,
        FAILED
    }

    companion object {

        fun activateViaPublicApp(model: ActivationViewModel) = model.activationDataModel.activateViaPublicApp()

        // Loads the activation info and switches to the state produced for each result
        fun loadActivation(model: ActivationViewModel): LiveData<ActivationState> = when {
            // Online or offline loading is chosen once, when loadActivation runs.
            NetworkState.isOnline() -> model.activationDataModel.loadActivationInfoOnline()
            else -> model.activationDataModel.loadActivationInfoOffline()
        }.let { source ->
            val mapper = ActivationResultMapper(model)
            val function = SwitchMapFunction<NetworkResult<*>, LiveData<*>> { result -> mapper(result) }
            MediatorLiveData<ActivationState>().apply {
                // Each activation-info result reaches the mapper through SourceObserver, wrapped
                // as a SwitchMapFunction.
                addSource(source, SourceObserver(function, this))
            }
        }

        /**
         * The mapper and the handler both update this single instance, so all of their states
         * appear on one stream.
         */
        fun stateSource(model: ActivationViewModel) = model.activationStateData

        fun codeSource(model: ActivationViewModel) = model.activationCodeData

        fun canActivateWithPublicApp(model: ActivationViewModel) = model.activationDataModel.canActivateWithPublicApp
    }
}
