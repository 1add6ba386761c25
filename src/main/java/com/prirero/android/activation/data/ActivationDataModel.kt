package com.prirero.android.activation.data

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import core.ActivationHelper
import common.ActivationModule
import o.ActivationRepository
import common.LoginDataSource

/**
 * Orchestration class for functions involved in activating an app
 *  - Includes functions for loading ActivationInfo data from server or local cache
 *  - Handles public app mode functions such as getting the code from the public app url and storing it locally
 *  - Handles public login and third party login activation
 */

class ActivationDataModel(
        private val dataSource: LoginDataSource,
        private val pref: SharedPreferences = ActivationModule.sharedPreferences(SHARED_PREF_NAME),
        private val repository: ActivationRepository = ActivationModule.defaultRepository()
) {

    /**
     * Lazy evaluates once, so a read before activationInfo is assigned caches false for the life
     * of this instance, even after a later load.
     */
    val canActivateWithPublicApp: Lazy<Boolean> = lazy {
        // Guards the lateinit read; without it, reading activationInfo before a load throws
        // UninitializedPropertyAccessException.
        this::activationInfo.isInitialized &&
            activationInfo.let { !it.universalAppMode && it.publicApp && it.publicAppUrl != null }
    }

    lateinit var activationInfo: ActivationInfo

    /**
     * Returns a liveData object that emits Success(code) from cache if present
     * Else
     * Returns a liveData object that emits Success(code) fetched from publicAppUrl
     * Else emits the Error of that request
     */
    fun activateViaPublicApp(): LiveData<NetworkResult<String>> = liveData {
        // Both null and empty stored values count as absent and fall through to a network fetch.
        val expCode = checkPublicAppCode()
        if (!expCode.isNullOrEmpty()) {
            emit(NetworkResult.Success(expCode))
        } else {
            // Reading activationInfo here requires a prior successful load; otherwise the lateinit
            // access throws inside the liveData block.
            val publicUrl: String = activationInfo.publicAppUrl
            val result = withContext(repository.ioDispatcher) {
                repository.fetchPublicAppCode(publicUrl)
            }
            if (result is NetworkResult.Success) {
                val code = result.data.code
                // commit = true writes synchronously, so the code is on disk before Success is
                // emitted and a later call finds it in the cache.
                pref.edit(commit = true) { putString(PUBLIC_APP_CODE_KEY, code) }
                emit(NetworkResult.Success(code))
            }
            // Only Success and Error emit; any other result leaves the LiveData without a value.
            if (result is NetworkResult.Error) {
                emit(NetworkResult.Error(result.exception, result.httpCode))
            }
        }
    }

    private fun checkPublicAppCode(): String? = pref.getString(PUBLIC_APP_CODE_KEY, null)

    fun activateViaPublicLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<NetworkResult<DsPublicLoginExtraResponse>> = dataSource.activateViaPublicLogin(
        endpoint,
        branding,
        params
    )


    fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<NetworkResult<TplInvitationResponse>> = dataSource.activateViaThirdPartyLogin(
        endpoint,
        branding,
        params
    )

    // Loading activation info from network or cache
    fun loadActivationInfoOnline(): LiveData<NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            // Assigning inside the IO context means activationInfo is written off the main thread
            // before the emit.
            activationInfo = ActivationHelper.loadActivationInfo()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    fun loadActivationInfoOffline(): LiveData<NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            activationInfo = ActivationHelper.loadFallbackActivationInfo()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    companion object {
        /**
         * Renaming either constant orphans values already stored under the old names.
         */
        const val SHARED_PREF_NAME = "ActivationDataModel.class"
        const val PUBLIC_APP_CODE_KEY = "ActivationDataModel::publicAppCode"
    }
}
