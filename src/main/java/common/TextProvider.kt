/*
 * A fun interface, so a Kotlin lambda such as Localization's can implement it.
 */
package common

/** Gives the text for a translation key. */
fun interface TextProvider {
    fun getString(key: String): String
}
