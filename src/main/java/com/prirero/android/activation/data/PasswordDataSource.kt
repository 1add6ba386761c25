/*
 * Declares the password operations a data source must supply. Each takes a RequestId and returns
 * LiveData carrying a NetworkResult, so callers observe the outcome rather than receive it
 * directly.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData

import com.prirero.android.models.result.NetworkResult

import common.RequestId

interface PasswordDataSource {
    fun resetPassword(
            requestId: RequestId,
            email: String,
            appSchemeId: String,
            appBranding: String
                     ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>

    /**
     * The password is nullable here, though PasswordDataModel always passes a non-null String.
     */
    fun checkPasswordStrength(
            requestId: RequestId,
            password: String?
                             ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>

    /**
     * The token may be null while newPassword is required.
     */
    fun changePassword(
            requestId: RequestId,
            token: String?,
            newPassword: String
                      ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>
}
