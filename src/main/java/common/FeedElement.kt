/*
 * Base for feed-block parts that carry an id and an optional app-script action, both read through
 * open getters that subclasses may override.
 */
package common

import com.prirero.android.models.AppScriptInfo

/**
 * A part of a feed block (author, attachment, action) with its own id and the app-script action
 * a tap on it runs.
 */
abstract class FeedElement(private val elementId: String, private val elementAction: AppScriptInfo?) {
    open fun elementId(): String = elementId

    open fun elementAction(): AppScriptInfo? = elementAction
}
