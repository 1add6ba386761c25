/*
 * Callback interface with a single event method taking no arguments.
 */
package common

interface OnEventListener {
    fun onEvent()
}
