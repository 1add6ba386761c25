package o

import com.prirero.android.models.AppScriptInfo

/**
 * Base feature identified by an id, with an optional script action.
 */
abstract class ActionFeature private constructor(private val id: String, private val action: AppScriptInfo?) {
    /**
     * Secondary constructor leaves the action null; the two-argument constructor is private, so
     * subclasses can only supply an id.
     */
    constructor(id: String) : this(id, null)

    /**
     * id of this feature.
     */
    open fun id(): String = id

    /**
     * Action of this feature.
     */
    open fun action(): AppScriptInfo? = action

    /**
     * Returns `true` if [id] equals the id of this feature.
     */
    open fun hasId(id: String): Boolean = id() == id

    /**
     * Returns this feature; the base implementation ignores [data].
     */
    open fun withString(data: String): ActionFeature = this

    /**
     * Returns this feature; the base implementation ignores [data] and [type].
     */
    open fun withObject(data: Any, type: String): ActionFeature = this
}
