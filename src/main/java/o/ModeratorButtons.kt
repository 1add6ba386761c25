/*
 * Holds moderator buttons as a script component with an id and no action, and can rebuild itself
 * from raw data. The public constructor gives each new instance a random UUID. In convert, a List
 * is mapped into AppScriptButton models and then copied into ModeratorButton entries under the
 * current id. Any other value goes to the base conversion.
 */
package o

import com.prirero.android.models.AppScriptButton
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID

internal class ModeratorButtons private constructor(
    @JvmField val buttons: List<ModeratorButton>,
    @JvmField val id: String
) : AppScriptComponent(id, null) {
    constructor(
        buttons: List<ModeratorButton>
    ) : this(buttons, UUID.randomUUID().toString())

    override fun identifier(): String = id

    override fun convert(value: Any, intent: String): AppScriptComponent {
        val mapper = ObjectMapperFactory.write()

        // A raw list is read as script buttons and rebuilt under the same id
        if (value is List<*>) {
            // The type reference keeps the element type, so each entry becomes an AppScriptButton
            // rather than staying a map.
            val buttons = mapper.convertValue<List<AppScriptButton>>(value, ButtonListTypeReference())
            return ModeratorButtons(
                buttons.map {
                    ModeratorButton(it.label, it.iconUrl, it.isSelected, it.action)
                },
                id
            )
        }

        return super.convert(value, intent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ModeratorButtons) {
            return false
        }

        if (buttons != other.buttons) { return false }
        // Two instances with identical buttons but different generated ids are not equal.
        if (id != other.id) { return false }

        return true
    }

    override fun hashCode(): Int {
        var result = buttons.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModeratorButtons(buttons=$buttons, id=$id)"
    }
}
