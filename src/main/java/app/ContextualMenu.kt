/*
 * Models a contextual menu as a value: an ordered list of actions, an optional icon URL, a dismiss
 * label and a string id. The id comes from the constructor or, if none is given, from a fresh
 * random UUID. The menu exposes that id through identifier() for IdentifiedEntity. Equality and
 * hashing cover all four fields, so two menus built from the same actions with default ids compare
 * unequal.
 */
package app

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class ContextualMenu(
    val actions: List<Action> = emptyList(),
    val iconUrl: String? = null,

    private val dismissLabel: String = "",

    private val id: String = UUID.randomUUID().toString()
) : IdentifiedEntity(id) {

    /**
     * Pairs an optional label with an optional AppScriptInfo, and either one may be null.
     */
    class Action(
        @JvmField val label: String? = null,
        @JvmField val action: AppScriptInfo? = null
    ) {
        /**
         * Two actions are equal only when both label and action match, where null matches null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false

            if (label != other.label) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field adds 0, so an action whose label and action are both null hashes to 31
            // * 0 + 0 = 0.
            var result = label?.hashCode() ?: 0
            result = 31 * result + (action?.hashCode() ?: 0)

            return result
        }

        override fun toString(): String {
            return "Action(" +
                "label=$label, " +
                "action=$action" +
                ")"
        }
    }

    /**
     * Returns the id that was passed in or generated at construction.
     */
    override fun identifier(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextualMenu) return false

        // List equality compares elements pairwise in order using Action.equals, so the same
        // actions in a different order make the menus unequal.
        if (actions != other.actions) return false
        if (iconUrl != other.iconUrl) return false
        if (dismissLabel != other.dismissLabel) return false

        if (identifier() != other.identifier()) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals checks, so equal menus get equal hash codes.
        var result = actions.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + dismissLabel.hashCode()
        result = 31 * result + identifier().hashCode()

        return result
    }

    override fun toString(): String {
        return "ContextualMenu(" +
            "actions=$actions, " +
            "iconUrl=$iconUrl, " +
            "dismissLabel=$dismissLabel" +
            "" +
            identifier() +
            ")"
    }
}
