/*
 * Models the kinds of menu rows as a sealed hierarchy, so a when over Row can name every kind.
 * Each row carries an id, an optional ordered list of function targets and a JsonNode theme. Rows
 * without a tap action (HeaderRow, SyncRow, TabBarItemRow) fix target to null with a getter, and
 * TabBarItemRow carries its own action maps instead.
 */
package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode

/**
 * A row of the app menu, built from one row nav doc of the menu document (see o.RowFactory) or
 * from a bottom bar item. The list keys rows by their id, so ids are unique within a menu.
 */
sealed class Row {
    /**
     * Every subclass supplies this as a constructor property, so it takes part in the data class's
     * equals, hashCode and copy.
     */
    abstract val id: String

    /** The function targets a tap runs, in order; null when the row does nothing on tap. */
    abstract val target: List<String>?

    /** The row's own theme (its doc's row theme override), on top of the menu's row theme. */
    abstract val theme: JsonNode
}

/**
 * The user's profile row: name, photo (unless the menu hides it), a subtitle chosen by the doc's
 * data source (its key, subtitleKey, is kept to resolve it again), a description, a footer and the
 * data source's banner.
 */
data class ProfileRow(
    val title: String?,
    val image: String?,
    val subtitle: String,
    val description: String?,
    val disableUserPhoto: Boolean,
    val footerText: String?,
    override val id: String,
    override val target: List<String>?,
    override val theme: JsonNode,
    val subtitleKey: String = "",
    val banner: String = ""
) : Row()

/**
 * An entry of the menu: its title, the text of its link and a description. availableOffline is
 * set when the entry's targets can be opened without a connection.
 */
data class ItemRow(
    val title: String?,
    val linkText: String?,
    val description: String?,
    override val id: String,
    override val target: List<String>?,
    override val theme: JsonNode
) : Row() {
    /**
     * Declared in the body, not the constructor, so it can change after the row is built. It is
     * also left out of equals, hashCode, toString and copy: two ItemRows differing only here
     * compare equal, and copy() gives false again.
     */
    var availableOffline: Boolean = false
}

/** A section title of the menu; a header has no tap action. */
data class HeaderRow(
    val title: String?,
    override val id: String,
    override val theme: JsonNode
) : Row() {
    /**
     * A getter rather than a constructor property, so target stays out of the data class's equals
     * and toString and is null for every header.
     */
    override val target: List<String>?
        get() = null
}

/** The sync row: its title and icon, and the time of the last sync as text (HH:mm:ss). */
data class SyncRow(
    val title: String?,
    val image: String?,
    val time: String?,
    override val id: String,
    override val theme: JsonNode
) : Row() {
    /**
     * Same as for headers: a tap on the sync row is handled by the row content, not by targets.
     */
    override val target: List<String>?
        get() = null
}

/**
 * A bottom bar item listed in the menu (used offline, when the bottom bar's items are shown as
 * menu entries): its title, optional subtitle, icon and the actions a tap runs.
 */
data class TabBarItemRow(
    val title: String?,
    val subtitle: String?,
    val image: String?,
    val actions: List<Map<String, Any>>,
    override val id: String,
    override val theme: JsonNode,
    val availableOffline: Boolean
) : Row() {
    /**
     * Taps on this row run its actions maps; target is always null.
     */
    override val target: List<String>?
        get() = null
}
