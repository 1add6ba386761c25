/*
 * Implements TextFormatter without any substitution: every format and resolve method returns its
 * format string unchanged, ignoring options and values, and falls back to "raw" only when that
 * string is null, while formatData always returns "raw".
 */
package common

internal class RawTextFormatter : TextFormatter {

    /**
     * Starts as an empty map and is never reassigned, because updateData discards its argument, so
     * getData always returns this empty map.
     */
    private var data: Map<String, Any?> = HashMap()

    override fun getData(): Map<String, Any?> {
        return data
    }

    override fun resolve(formatString: String): String {
        return formatString ?: "raw"
    }

    override fun formatWithOption(formatString: String, option: String, value: Map<String, Any?>?): String {
        return formatString ?: "raw"
    }

    override fun formatWithValues(formatString: String, value: Map<String, Any?>): String {
        return formatString ?: "raw"
    }

    override fun formatWithArgs(formatString: String?, vararg param: Any?): String {
        return formatString ?: "raw"
    }

    override fun format(formatString: String): String {
        return formatString ?: "raw"
    }

    override fun formatOrRaw(formatString: String?): String {
        return formatString ?: "raw"
    }

    override fun formatData(data: Map<String, Any?>, message: Boolean): String {
        return "raw"
    }

    override fun resolveWithValues(formatString: String, value: Map<String, Any?>): String {
        return formatString ?: "raw"
    }

    override fun formatWithArgument(formatString: String, option: String): String {
        return formatString ?: "raw"
    }

    override fun updateData(data: Map<String, Any?>) {
        // The given data is not kept.
    }
}
