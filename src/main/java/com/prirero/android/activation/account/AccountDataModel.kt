/*
 * Wraps an AccountDataSource so that each account call builds a fresh EventSource from its own
 * EventSourceKeys key, then forwards the caller's arguments unchanged to the matching data source
 * method and returns that method's LiveData as is.
 */
package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData
import eventsource.EventSource
import eventsource.EventSourceKeys

class AccountDataModel<T : AccountDataSource>(private val dataSource: T) {

    /**
     * Parameter order here is email, scheme id, branding, while signIn and signUp take branding
     * before scheme.
     */
    fun checkExists(email: String, appSchemeId: String, appBranding: String) =
            dataSource.checkExists(EventSource(EventSourceKeys.accountExistsKey()), email, appSchemeId, appBranding)


    fun signIn(email: String, password: String, branding: String, scheme: String) =
            dataSource.singIn(EventSource(EventSourceKeys.signInKey()), email, password, branding, scheme)


    fun signUp(email: String, password: String, branding: String, scheme: String) =
            dataSource.singUp(EventSource(EventSourceKeys.signUpKey()), email, password, branding, scheme)

    fun revokeTokenInvitation(token: String) =
            dataSource.revokeTokenInvitation(EventSource(EventSourceKeys.revokeTokenKey()), token)

    fun validateTokenInvitation(emailPinRequestData: EmailPinRequestData, pageIndex: Int) =
            dataSource.validateTokenInvitation(EventSource(EventSourceKeys.validateTokenKey()), emailPinRequestData, pageIndex)

}
