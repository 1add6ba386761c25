/*
 * Holds a search string and a DividerConfig and passes the string to the base element with a null
 * second argument. Equality, hashing and the text form all come from just those two values, so
 * equal pairs compare and hash alike.
 */
package o

internal class DividerElement(search: String, config: DividerConfig) : common.BaseElement(search, null) {

    private val name: String = search
    private val dividerConfig: DividerConfig = config

    public fun id(): String {
        return name
    }

    public fun config(): DividerConfig {
        val config: DividerConfig = dividerConfig
        return config
    }

    public override fun toString(): String {
        return "DividerElement(id=${id()}, config=${config()})"
    }

    public override fun hashCode(): Int {
        // Combines as 31 times the id hash plus the config hash, the same two values equals
        // compares.
        val result: Int = id().hashCode() * 31 + config().hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DividerElement) {
            return false
        }
        if (id() != other.id()) {
            return false
        }
        return config() == other.config()
    }

}
