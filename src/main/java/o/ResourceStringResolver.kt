/*
 * Looks up localized text from Android resources for a context, as a plain string, a formatted
 * string, or a plural chosen by quantity.
 */
package o

import android.content.Context

class ResourceStringResolver : StringResolver {
    override fun getString(context: Context, resId: Int): String {
        if (context == null) {
            throw IllegalArgumentException("getLocalizedString called with null context!")
        }
        return context.getString(resId)
    }

    override fun getString(
        context: Context,
        resId: Int,
        quantity: Int,
        vararg formatArgs: Any?
    ): String {
        if (context == null) {
            throw IllegalArgumentException("getLocalizedQuantityString called with null context!")
        }
        // The quantity picks the plural form; in English, 1 selects the singular and 3 selects the
        // other form. The spread arguments then fill that form's placeholders.
        return context.resources.getQuantityString(resId, quantity, *formatArgs)
    }

    override fun getString(context: Context, resId: Int, vararg formatArgs: Any?): String {
        if (context == null) {
            throw IllegalArgumentException("getLocalizedString called with null context!")
        }
        // The vararg array is spread, so each argument fills one placeholder of the resource in
        // order.
        return context.getString(resId, *formatArgs)
    }
}
