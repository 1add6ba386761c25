/*
 * Lists the relative paths of the account and invitation calls.
 */
package eventsource

/** The paths of the account calls on the directory backend. */
object EventSourceKeys {
    @JvmStatic
    fun accountExistsKey() = "account/exists"

    @JvmStatic
    fun signInKey() = "account/signin"

    @JvmStatic
    fun signUpKey() = "account/signup"

    @JvmStatic
    fun revokeTokenKey() = "tokens/invitations/revoke"

    @JvmStatic
    fun validateTokenKey() = "tokens/invitations/validate"
}
