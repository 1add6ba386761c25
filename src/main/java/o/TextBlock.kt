/*
 * Models a text block with optional body, subtitle, three image URIs and actions, and gives it
 * value semantics. equals and hashCode cover the same nine fields, so equal blocks hash alike.
 * toString lists all of them. The base Block gets an empty sequence, and id and theme are
 * overridden here.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action

class TextBlock(
    id: String,
    theme: JsonNode,
    private val bodyText: String?,
    private val subtitleText: String?,
    private val titleImageUri: String?,
    private val leftImageUri: String?,
    private val rightImageUri: String?,
    private val actions: List<Action>?
):Block(id, emptySequence(), theme) {
    /**
     * Overridden so equals, hashCode and toString read this class's copies, which hold the same
     * values passed to Block.
     */
    override val id = id
    override val theme = theme

    /**
     * A reference match returns true at once; any object that is not a TextBlock is unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            var i2 = stateD + 121
            stateC = i2 % 128
            val i3 = i2 % 2
            return true
        }
        if (other !is TextBlock) {
            var i4 = stateD + 63
            stateC = i4 % 128
            val i5 = i4 % 2
            return false
        }
        val otherTextBlock = other
        // id is checked first, and a mismatch skips every other field.
        val i6 = if (this.id == otherTextBlock.id) 1 else 0
        if (i6 != 0) {
            // Fields are compared in order with ==, so two nulls count as equal and null never
            // equals a string; actions use List equality, element by element.
            return if (this.theme != otherTextBlock.theme) false else if (bodyText != otherTextBlock.bodyText) false else if (subtitleText != otherTextBlock.subtitleText) {
                var i9 = stateD + 115
                stateC = i9 % 128
                val i10 = i9 % 2
                false
            } else if (titleImageUri != otherTextBlock.titleImageUri) {
                false
            } else if (leftImageUri != otherTextBlock.leftImageUri) {
                var i11 = stateD + 43
                stateC = i11 % 128
                val i12 = i11 % 2
                false
            } else if (rightImageUri != otherTextBlock.rightImageUri) {
                false
            } else if (actions != otherTextBlock.actions) {
                var i13 = stateC + 93
                stateD = i13 % 128
                val i14 = i13 % 2
                false
            } else true
        } else {
            var i15 = stateD + 17
            stateC = i15 % 128
            val i16 = i15 % 2
            return false
        }
    }

    /**
     * Must feed in every field that equals compares, so a field added to one must be added to the
     * other.
     */
    public override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this.theme.hashCode()
        // A null field adds 0. For example, id hash 1, theme hash 2 and all six optional fields
        // null give 33 × 31⁶ = 29287621473, which wraps in Int to -777149599.
        result = result * 31 + if (bodyText != null) {
            bodyText.hashCode()
        } else {
            var i2 = stateD + 21
            stateC = i2 % 128
            val i3 = i2 % 2
            0
        }
        result = result * 31 + (subtitleText?.hashCode() ?: 0)
        result = result * 31 + if (titleImageUri == null) {
            var i5 = stateD + 7
            stateC = i5 % 128
            val i6 = i5 % 2
            0
        } else titleImageUri.hashCode()
        result = result * 31 + if (leftImageUri == null) {
            var i7 = stateD + 79
            stateC = i7 % 128
            val i8 = i7 % 2
            0
        } else leftImageUri.hashCode()
        result = result * 31 + if (rightImageUri == null) {
            var i9 = stateC + 95
            stateD = i9 % 128
            val i10 = i9 % 2
            0
        } else rightImageUri.hashCode()
        result = result * 31 + (actions?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        // Kotlin templates print null fields as "null", so two blocks differing only in a null
        // field produce different strings.
        val result = "TextBlock(id=${this.id}, theme=${this.theme}, bodyText=$bodyText, subtitleText=$subtitleText, titleImageUri=$titleImageUri, leftImageUri=$leftImageUri, rightImageUri=$rightImageUri, actions=$actions)"
        var i2 = stateC + 89
        stateD = i2 % 128
        val i3 = i2 % 2
        return result
    }
    companion object {
        // Counters stepped by equals, hashCode and toString; they never change any result.
        private var stateC: Int = 0
        private var stateD: Int = 1
    }

}
