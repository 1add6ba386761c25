/*
 * Declares one write operation that takes no arguments and returns nothing.
 */
package o

interface WriteAction {
    fun write()
}
