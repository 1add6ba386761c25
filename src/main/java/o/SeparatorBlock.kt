/*
 * Models a block with no children that is defined only by its id and theme. Equality, hashing and
 * the text form all use just those two values, so two separators with the same id and theme are
 * interchangeable.
 */
package o

import com.fasterxml.jackson.databind.JsonNode

class SeparatorBlock(
    override val id: String,
    override val theme: JsonNode
) : Block(id, emptySequence(), theme) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SeparatorBlock) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return theme == other.theme
    }

    override fun hashCode(): Int {
        // Multiplying by 31 mixes both fields, so blocks equal by id and theme get equal hashes.
        return id.hashCode() * 31 + theme.hashCode()
    }

    override fun toString(): String {
        return "SeparatorBlock(id=$id, theme=$theme)"
    }
}
