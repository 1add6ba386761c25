/*
 * Holds a select block's placeholder, list title and choices from JSON, with unknown keys ignored
 * and each value empty when its key is absent. Equality and hash use the base content and those
 * three values.
 */
package com.prirero.android.models.block.common.select.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent

/** The content of a select block: the text shown before a choice, and the list to choose from. */
@JsonIgnoreProperties(ignoreUnknown = true)
class SelectContent : BlockContent() {

    @JsonProperty("placeholder")
    var placeHolder: String = ""

    @JsonProperty("list_title")
    var listTitle: String = ""

    @JsonProperty("items")
    var items: List<SelectableContent> = emptyList()

    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is SelectContent && placeHolder == other.placeHolder &&
            listTitle == other.listTitle && items == other.items

    /**
     * Combines the base hash and the three fields with the multiplier 31, in the same order that
     * equals checks them.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * super.hashCode() + placeHolder.hashCode()) + listTitle.hashCode()) + items.hashCode()

    companion object {
        private const val serialVersionUID = 1L
    }
}
