/*
 * getValues returns the very map given to the constructor. The Builder's map is a LinkedHashMap,
 * so it keeps the order values were added in.
 */
package o

/** The [ApplicationContextProvider] that [ApplicationContextProvider.INSTANCE] holds: it gives its config's values. */
class DefaultApplicationContextProvider(private val config: Map<String, String>) : ApplicationContextProvider {
    override fun getValues(): Map<String, String> = config

    class Builder {
        /** The values the built provider gives; none unless added. */
        @JvmField
        val config: MutableMap<String, String> = LinkedHashMap()
    }
}
