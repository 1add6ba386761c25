/*
 * Wraps a class-keyed map with equality, hashing and printing based on the map, and the private
 * constructor leaves EMPTY as the only instance created here.
 */
package o

class Tags private constructor (val tags: Map<Class<*>, Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && this.tags == other.tags
    }

    override fun hashCode(): Int {
        return tags.hashCode()
    }

    override fun toString() = "Tags(tags=$tags)"

    companion object {
        val EMPTY = Tags(tags = emptyMap())
    }

}
