/*
 * Models an image block that carries an optional image URL, content description, title and action
 * list. It passes an empty child sequence and its theme to Block. Equality, hashing and the string
 * form all cover the same six constructor values.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action

class ImageBlock(
    override val id: String,
    override val theme: JsonNode,
    private val imageUrl: String?,
    private val contentDescription: String?,
    private val title: String?,
    private val actions: List<Action>?
) : Block(id, emptySequence(), theme) {

    /**
     * Checks the fields in turn and returns false at the first one that differs. Two nulls count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageBlock) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (theme != other.theme) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (contentDescription != other.contentDescription) {
            return false
        }
        if (title != other.title) {
            return false
        }
        return actions == other.actions
    }

    /**
     * Uses the same field order as equals, multiplying by 31 at each step, and a null field adds
     * zero.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ImageBlock(id=$id, theme=$theme, imageUrl=$imageUrl, contentDescription=$contentDescription, title=$title, actions=$actions)"
}
