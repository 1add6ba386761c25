package common

/**
 * An error for the user: the app's error code and the translation key of its message.
 */
data class ErrorMessage(val code: Int, val messageKey: String)
