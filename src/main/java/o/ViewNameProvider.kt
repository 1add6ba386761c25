/*
 * A single getter through which a screen supplies its tracking name.
 */
package o

/** A screen that names itself for view tracking. */
interface ViewNameProvider {
    fun getViewName(): String
}
