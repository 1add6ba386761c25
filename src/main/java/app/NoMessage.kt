/*
 * The single UiMessage value meaning there is nothing to show.
 */
package app

object NoMessage : UiMessage()
