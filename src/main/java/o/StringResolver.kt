package o

import android.content.Context

/**
 * String `localization` helper
 */
interface StringResolver {

    /**
     * Returns the `localized` string
     */
    fun getString(context: Context, id: Int): String

    /**
     * Returns the `localized` string for the given [id] and formats it with [args]
     */
    fun getString(context: Context, id: Int, vararg args: Any?): String

    /**
     * Returns the string for the given [id] that fits [nOccurrences] and formats it with [args]
     */
    fun getString(context: Context, id: Int, nOccurrences: Int, vararg args: Any?): String
}
