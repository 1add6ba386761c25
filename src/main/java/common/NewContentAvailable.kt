/*
 * Content event carrying a label for newly available content.
 */
package common

data class NewContentAvailable(val label: String) : ContentEvent()
