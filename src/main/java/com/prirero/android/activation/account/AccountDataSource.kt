/*
 * Declares the account operations that AccountDataModel calls; each takes an EventSource first and
 * returns LiveData of a NetworkResult wrapping a typed response, so callers observe the outcome
 * rather than receive it directly.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import eventsource.EventSource

interface AccountDataSource {
    fun checkExists(source: EventSource, email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>>

    /**
     * singIn and singUp take branding before scheme, and implementations must keep that order to
     * match AccountDataModel's calls.
     */
    fun singIn(source: EventSource, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsInvitationTokenResponse>>

    fun singUp(source: EventSource, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>>

    fun revokeTokenInvitation(source: EventSource, token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

    fun validateTokenInvitation(source: EventSource, pinRequest: EmailPinRequestData, pageIndex: Int): LiveData<out NetworkResult<DsInvitationTokenResponse>>
}
