/*
 * Contract for loading a given URL string into some target.
 */
package o

interface UrlTargetLoader {
    fun loadUrlOnTarget(url: String)
}
