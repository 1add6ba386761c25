/*
 * The UiMessage variant that holds text to show.
 */
package app

data class Message(val value: String) : UiMessage()
