/*
 * Jackson picks the row class from the row's own "row_type". Because the property is visible, the
 * value is also stored in rowType, and a missing or unrecognised type reads as a
 * RegularAgendaRowInfo. The shared fields live here, each subclass binds its own holder, and
 * equality and hashing look only at these shared fields.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import java.io.Serializable

/**
 * One row of an agenda day as the agenda script returns it: a session (regular), a session with
 * sessions inside it (master) or a banner, by its "row_type". The last row of a page names the
 * next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "row_type",
    visible = true,
    defaultImpl = RegularAgendaRowInfo::class,
)
@JsonSubTypes(
    JsonSubTypes.Type(value = RegularAgendaRowInfo::class, name = "regular"),
    JsonSubTypes.Type(value = MasterAgendaRowInfo::class, name = "master"),
    JsonSubTypes.Type(value = BannerAgendaRowInfo::class, name = "banner"),
)
abstract class BaseAgendaRowInfo : Serializable {

    @JsonProperty("id")
    var id: String? = null

    /**
     * Filled from the same "row_type" that chose the subtype; null when the key is missing.
     */
    @JsonProperty("row_type")
    var rowType: String? = null

    @JsonProperty("start")
    var start: String? = null

    @JsonProperty("end")
    var end: String? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("subtitle")
    var subtitle: String? = null

    @JsonProperty("description")
    var description: String? = null

    /**
     * False when "is_registered" is absent.
     */
    @JsonProperty("is_registered")
    var isRegistered: Boolean = false

    /** The page after this row, on the last row of a page; null on the last page. */
    @JsonProperty("next_page")
    var nextPage: Map<String, Any>? = null

    /** What a tap on the row does. */
    @JsonProperty("actions")
    var actions: List<Map<String, Any>>? = null

    /** Fills the row's views; each kind of row fills only the holder of its own layout. */
    abstract fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String)

    /**
     * Rows are equal only when they have the same runtime class and every shared field matches.
     * Subclass fields such as a master's children are not compared, so two master rows that differ
     * only in children are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as BaseAgendaRowInfo
        return id == other.id && rowType == other.rowType && start == other.start && end == other.end &&
            title == other.title && subtitle == other.subtitle && description == other.description &&
            isRegistered == other.isRegistered &&
            nextPage == other.nextPage && actions == other.actions
    }

    /**
     * Hashes only id, title, start, end and isRegistered, all of which equals compares, so equal
     * rows always hash alike; rows that differ only in subtitle or description hash alike too.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + isRegistered.hashCode()
        return result
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
