/*
 * Models a supplementary item with optional text, icon URL and script action, as an app script
 * component keyed by an id. The public constructor makes up a random UUID, while the private one
 * takes an explicit id. The action goes both to the base class and out through action().
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class Supplementary private constructor(
    @JvmField
    val supplementaryText: String?,
    @JvmField
    val supplementaryIconUrl: String?,
    @JvmField
    val action: AppScriptInfo?,
    @JvmField
    val id: String
) : AppScriptComponent(id, action) {
    /**
     * Each call generates a fresh UUID, so two items built from the same text, icon and action do
     * not compare equal.
     */
    constructor(
        supplementaryText: String?,
        supplementaryIconUrl: String?,
        action: AppScriptInfo?
    ) : this(supplementaryText, supplementaryIconUrl, action, UUID.randomUUID().toString())

    override fun action() = action
    override fun identifier() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Supplementary) {
            return false
        }

        if (supplementaryText != other.supplementaryText) { return false }
        if (supplementaryIconUrl != other.supplementaryIconUrl) { return false }
        if (action != other.action) { return false }
        if (id != other.id) { return false }

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, so an item with no text and no icon still hashes from its action and
        // id alone.
        var result = supplementaryText?.hashCode() ?: 0
        result = 31 * result + (supplementaryIconUrl?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Supplementary(" +
            "supplementaryText=$supplementaryText, " +
            "supplementaryIconUrl=$supplementaryIconUrl, " +
            "action=$action, " +
            "id=$id" +
            ")"
    }
}
