/*
 * Supplies a width and height pair; implementations may suspend first.
 */
package o

public interface SizeSource {
    public suspend fun size(): SizeValue
}
