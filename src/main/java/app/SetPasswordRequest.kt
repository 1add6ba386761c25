package app

/** A new app lock code to save. */
data class SetPasswordRequest(val password: String)
