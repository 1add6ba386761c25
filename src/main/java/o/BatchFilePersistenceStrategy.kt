/*
 * Declares a single no-argument read operation for implementers.
 */
package o

interface BatchFilePersistenceStrategy {
    fun read()
}
