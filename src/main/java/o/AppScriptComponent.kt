/*
 * Base for interaction components that return their constructor id and action, both open for
 * subclasses to override.
 */
package o

import com.prirero.android.models.AppScriptInfo

/**
 * A component of a live stream interaction with a stable id and an optional app-script action.
 * [convert] takes an update for the component; by default the component stays as it is.
 */
abstract class AppScriptComponent(
    private val componentId: String,
    private val componentAction: AppScriptInfo?,
) {
    open fun identifier(): String = componentId

    open fun action(): AppScriptInfo? = componentAction

    /**
     * By default ignores both value and intent and returns this same instance.
     */
    open fun convert(value: Any, intent: String): AppScriptComponent = this
}
