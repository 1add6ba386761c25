/*
 * Callback reports either an Int result or an error message.
 */
package app

interface ValueProvider {
    interface Callback {
        fun onValueError(errorMessage: String)

        fun onValueReady(result: Int)
    }
}
