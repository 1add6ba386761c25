/*
 * A contract only; implementations decide how placeholders are filled. formatWithArgs and
 * formatOrRaw accept a null format string, and formatWithOption a null value map, yet every method
 * that formats returns a non-null String. getData and updateData read and replace the data the
 * formatter fills from.
 */
package common

/**
 * Formats the app's text: a format string filled from the formatter's data, from given values, an
 * option or arguments. [RawTextFormatter] is the implementation that hands its input back.
 */
interface TextFormatter {
    fun getData(): Map<String, Any?>
    fun resolve(formatString: String): String
    fun formatWithOption(formatString: String, option: String, value: Map<String, Any?>?): String
    fun formatWithValues(formatString: String, value: Map<String, Any?>): String
    fun formatWithArgs(formatString: String?, vararg param: Any?): String
    fun format(formatString: String): String
    fun formatOrRaw(formatString: String?): String
    fun formatData(data: Map<String, Any?>, message: Boolean): String
    fun resolveWithValues(formatString: String, value: Map<String, Any?>): String
    fun formatWithArgument(formatString: String, option: String): String
    fun updateData(data: Map<String, Any?>)
}
