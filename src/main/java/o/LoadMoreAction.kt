/*
 * Models a feed action that asks for more content, holding a label, a loading flag, an optional
 * script action and an id that the ActionElement base also receives. Outside code builds it only
 * through the secondary constructor, and equality and hashing use all four fields.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class LoadMoreAction private constructor(
    @JvmField val label: String,
    private val isLoading: Boolean,
    @JvmField val action: AppScriptInfo?,
    @JvmField val id: String
) : ActionElement(id, action) {

    /**
     * Each instance built here starts not loading and gets a fresh random UUID id, so two calls
     * with the same label and action give unequal objects.
     */
    constructor(label: String, action: AppScriptInfo?) : this(label, false, action, UUID.randomUUID().toString())

    override fun elementAction(): AppScriptInfo? {
        return action
    }

    override fun elementId(): String {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadMoreAction) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (isLoading != other.isLoading) {
            return false
        }
        if (action != other.action) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var i = label.hashCode()
        // The loading flag enters the hash as 1 or 0 and a null action as 0, matching the fields
        // equals compares.
        val i2 = if (isLoading) 1 else 0
        return ((((i * 31) + i2) * 31) + (action?.hashCode() ?: 0)) * 31 + id.hashCode()
    }

    override fun toString(): String {
        var str: String = "LoadMoreAction(label="
        val sb = StringBuilder(str)
        sb.append(label)
        str = ", isLoading="
        sb.append(str)
        sb.append(isLoading)
        str = ", action="
        sb.append(str)
        sb.append(action)
        str = ""
        sb.append(str)
        sb.append(id)
        str = ")"
        sb.append(str)
        return sb.toString()
    }
}
