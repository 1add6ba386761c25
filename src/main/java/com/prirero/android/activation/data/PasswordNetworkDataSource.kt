/*
 * Sends password reset, password change and password-strength requests and reports each outcome
 * through LiveData. Each public operation creates a result holder, returns it without waiting, and
 * fills it from a coroutine with Loading and then Success or Error. On the I/O dispatcher, a
 * builder turns the arguments into a string-keyed map for the network client, the request is
 * executed, and handleResponse gets the matching parse method to type the body. Failures on that
 * path, including a null argument, are caught and published as Error rather than thrown.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.BaseRepository as BaseNetworkDataSource
import app.Injection as CoroutineScopeOwner
import common.NetworkClient
import common.ResultLiveData
import common.DynamicEnvironmentConfig.Companion.execute
import common.update
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Both dispatchers are only handed to the base class; the methods below use the inherited
 * ioDispatcher for the blocking request work.
 */
class PasswordNetworkDataSource (
        uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseNetworkDataSource(uiDispatcher, ioDispatcher), PasswordDataSource {

    override fun resetPassword(
        networkClient: NetworkClient,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {

        // Returned immediately, so callers must observe it; values arrive later through update
        // from the launched coroutine.
        val callback = ResultLiveData<NetworkResult<DsAccountLoginPasswordRecoveryResponse>>()

        CoroutineScopeOwner.scope.launch {
            // Loading is published first so observers can show progress before the Success or
            // Error that follows.
            callback.update(NetworkResult.Loading)
            callback.update(withContext(ioDispatcher) {
                // Declared outside the try so the catch can report the HTTP status: if execute
                // returns but parsing fails, the Error carries the response code; if building or
                // executing throws, the code is null.
                var networkResponse: Response? = null

                try {
                    val request = buildResetPassword(networkClient, email, appSchemeId, appBranding)
                    networkResponse = execute(request)
                    val response = handleResponse(networkResponse, ::parseDsAccountLoginPasswordRecoveryResponse)

                    NetworkResult.Success(response)
                } catch (err: Throwable) {
                    NetworkResult.Error(err, networkResponse?.code)
                }
            })
        }

        return callback
    }

    override fun changePassword(networkClient: NetworkClient, token: String?, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        val callback = ResultLiveData<NetworkResult<DsAccountLoginRecoveryResponse>>()

        CoroutineScopeOwner.scope.launch {
            callback.update(NetworkResult.Loading)
            callback.update(withContext(ioDispatcher) {
                var networkResponse: Response? = null

                try {
                    // The token is forced non-null; a null token throws here, inside the try, and
                    // becomes an Error with a null code because no request was sent.
                    val request = buildChangePassword(networkClient, token!!, newPassword)
                    networkResponse = execute(request)
                    val response = handleResponse(networkResponse, ::parseDsAccountLoginRecoveryResponse)
                    NetworkResult.Success(response)
                } catch (err: Throwable) {
                    NetworkResult.Error(err, networkResponse?.code)
                }
            })
        }

        return callback
    }

    override fun checkPasswordStrength(networkClient: NetworkClient, password: String?): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        val callback = ResultLiveData<NetworkResult<DsAccountLoginPasswordCheckResponse>>()

        CoroutineScopeOwner.scope.launch {
            callback.update(NetworkResult.Loading)
            callback.update(withContext(ioDispatcher) {
                var networkResponse: Response? = null

                try {
                    // As with the token in changePassword, a null password ends as an Error with
                    // no status code.
                    val request = buildCheckPasswordStrength(networkClient, password!!)
                    networkResponse = execute(request)
                    val response = handleResponse(networkResponse, ::parseDsAccountLoginPasswordCheckResponse)
                    NetworkResult.Success(response)
                } catch (err: Throwable) {
                    NetworkResult.Error(err, networkResponse?.code)
                }
            })
        }

        return callback
    }

    @Throws(IOException::class)
    fun buildResetPassword(networkClient: NetworkClient, email: String, appSchemeId: String, appBranding: String): Request {
        // Nothing here names an endpoint; the request is shaped entirely by the supplied client
        // from these three entries.
        val params = mutableMapOf<String, String>()
        params["email"] = email
        params["branding"] = appBranding
        params["scheme"] = appSchemeId
        return networkClient.buildRequest(params)
    }

    @Throws(IOException::class)
    fun buildChangePassword(networkClient: NetworkClient, token: String, newPassword: String): Request {
        val params = mutableMapOf<String, String>()
        params["token"] = token
        params["newPassword"] = newPassword
        return networkClient.buildRequest(params)
    }

    @Throws(IOException::class)
    fun buildCheckPasswordStrength(networkClient: NetworkClient, password: String): Request {
        val params = mutableMapOf<String, String>()
        params["password"] = password
        return networkClient.buildRequest(params)
    }

    /**
     * Each parser builds a new mapper and reads the whole body into memory with bytes() before
     * mapping it to the response class; a read or mapping failure that escapes handleResponse is
     * turned into an Error by the caller's catch.
     */
    @Throws(IOException::class)
    private fun parseDsAccountLoginRecoveryResponse(responseBody: ResponseBody): DsAccountLoginRecoveryResponse =
            ObjectMapperFactory.create().readValue(responseBody.bytes(), DsAccountLoginRecoveryResponse::class.java)

    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordCheckResponse(responseBody: ResponseBody): DsAccountLoginPasswordCheckResponse =
            ObjectMapperFactory.create().readValue(responseBody.bytes(), DsAccountLoginPasswordCheckResponse::class.java)


    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordRecoveryResponse(responseBody: ResponseBody): DsAccountLoginPasswordRecoveryResponse =
            ObjectMapperFactory.create().readValue(responseBody.bytes(), DsAccountLoginPasswordRecoveryResponse::class.java)

}
