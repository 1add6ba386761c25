/*
 * Subclasses supply id() and action() themselves: the constructor's id, action and config are
 * plain parameters, not stored properties.
 */
package o

import com.prirero.android.models.AppScriptInfo

/**
 * An element of a card as the feed draws it: its id, the app script a tap on it runs and the
 * display properties read from its config.
 */
abstract class Element(id: String, action: AppScriptInfo?, config: Any) {
    abstract fun id(): String

    abstract fun action(): AppScriptInfo?
}
