/*
 * Implementations put all their cleanup in clear, the interface's only member.
 */
package o

/** An owner held by an OwnerStore; [clear] releases what it holds before the store drops it. */
interface StoredOwner {
    fun clear()
}
