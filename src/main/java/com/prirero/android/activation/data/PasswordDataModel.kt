package com.prirero.android.activation.data

import common.RequestId
import common.RequestIdFactory

/**
 * Each call wraps a freshly generated id from RequestIdFactory, so callers never supply their own
 * RequestId.
 */
class PasswordDataModel<out T : PasswordDataSource>(
        private val dataSource: T
) {

    /**
     * Simply calls the provided [dataSource], forwarding its result.
     */
    fun resetPassword(
            email: String,
            appSchemeId: String,
            appBranding: String
           ) = dataSource.resetPassword(RequestId(RequestIdFactory.reset()), email, appSchemeId, appBranding)

    /**
     * Simply calls the provided [dataSource], forwarding its result.
     */
    fun checkPasswordStrength(password: String) =
            dataSource.checkPasswordStrength(RequestId(RequestIdFactory.checkPasswordId()), password)

    /**
     * Simply calls the provided [dataSource], forwarding its result and passing
     * its [newPassword] argument into it.
     */
    fun changePassword(
            token: String,
            newPassword: String
                      ) = dataSource.changePassword(RequestId(RequestIdFactory.changePasswordId()), token, newPassword)
}
