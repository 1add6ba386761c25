/*
 * Treats a tag element as a value: two instances are equal when id, action and config all match.
 * hashCode combines the same three fields, with a null action counting as 0, and toString lists
 * them.
 */
package o

import com.prirero.android.models.AppScriptInfo

internal class TagElement constructor(
    override val id: String,
    override val action: AppScriptInfo?,
    val config: TagItemConfig
) : common.BaseElement(id, action) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagElement) return false

        if (id != other.id) return false
        if (action != other.action) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "TagElement(id=$id, action=$action, config=$config)"
    }
}
