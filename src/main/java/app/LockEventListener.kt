/*
 * Declared as a fun interface, so Kotlin callers can pass a lambda that takes the cause and the
 * lock type.
 */
package app

/**
 * Told of each app or event lock event: what caused it and which lock type it concerns.
 */
fun interface LockEventListener {
    fun onEvent(cause: String, lockType: String)
}
