/*
 * Supplies a single Boolean on demand through get.
 */
package o

interface BooleanProvider {

    fun get(): Boolean
}
