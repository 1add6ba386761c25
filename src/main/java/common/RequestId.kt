/*
 * Aliases DynamicEnvironmentConfig twice. The factory returns fixed relative backend paths for the
 * password recover, check and change calls.
 */
package common

/** The password calls name their directory-backend call [RequestId] and [NetworkClient]. */
typealias RequestId = DynamicEnvironmentConfig
typealias NetworkClient = DynamicEnvironmentConfig

/**
 * The directory-backend paths of the password calls.
 */
object RequestIdFactory {
    /**
     * Named reset, yet it returns the recover path.
     */
    @JvmStatic
    fun reset(): String = "account/password/recover"

    @JvmStatic
    fun checkPasswordId(): String = "account/password/check"

    @JvmStatic
    fun changePasswordId(): String = "account/password/change"
}
