/*
 * Rebuilds menu rows from the plain maps that were stored under "items" in the active event's menu
 * items. buildRows reads that list, drops elements that are not maps, and hands each map to toRow.
 * toRow picks the row kind from which marker key the map carries, checked in a fixed order, and
 * falls back to a header row. An entry without a string id, or one carrying "actions", gives no
 * row.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.ObjectMapperFactory

/**
 * The app menu's rows as MenuViewModel last stored them in the active event (its menu items' "items", one
 * map per row, by the rows' property names), for a menu opened offline before its doc's rows
 * could be built.
 */
object MenuRowBuilder {

    /** The stored rows, in order; none without an active event. Entries that are no menu row are skipped. */
    @JvmStatic
    fun buildRows(eventStore: EventApiClient): List<Row> {
        // This check comes before event is read, so the event is only touched when one is present.
        if (!eventStore.hasEvent()) return emptyList()
        // A missing menuItems map, a missing "items" key, or an "items" value that is not a list
        // all give an empty list. Non-map elements and maps that toRow rejects are dropped, and
        // the rest keep their order: for [map with id, "x", map without id], at most one row comes
        // back.
        return (eventStore.event.menuItems.orEmpty()["items"] as? List<*>).orEmpty().mapNotNull { item -> (item as? Map<*, *>)?.let { toRow(it) } }
    }

    /** One stored row, its kind told by the fields only it has (an item row's link text, a profile row's photo flag, a sync row's time). */
    private fun toRow(item: Map<*, *>): Row? {
        // The id is required: if it is absent or not a string, the entry gives no row, whatever
        // its kind.
        val id = item["id"] as? String ?: return null
        // Any stored theme shape is turned into a JSON tree by the shared mapper; without a theme
        // the row gets MissingNode, so a row's theme is never null.
        val theme: JsonNode = item["theme"]?.let { ObjectMapperFactory.getObjectMapper().valueToTree<JsonNode>(it) }
            ?: MissingNode.getInstance()
        // Target elements become strings through toString, so a stored 5 becomes "5"; an absent
        // target, or one that is not a list, stays null.
        val target = (item["target"] as? List<*>)?.map { it.toString() }
        val title = item["title"] as? String
        // When an entry has several marker keys, the order decides its kind: linkText beats
        // disableUserPhoto, which beats time, which beats actions.
        return when {
            // The key's presence decides, not its value: a "linkText" key stored as null still
            // makes an item row, with a null link text. availableOffline is set only for a stored
            // Boolean true, so a string "true" counts as false.
            item.containsKey("linkText") ->
                ItemRow(title, item["linkText"] as? String, item["description"] as? String, id, target, theme)
                    .also { it.availableOffline = item["availableOffline"] == true }
            // The photo is disabled only for a Boolean true. A missing subtitle, subtitleKey or
            // banner becomes an empty string, not null.
            item.containsKey("disableUserPhoto") ->
                ProfileRow(title, item["image"] as? String, item["subtitle"] as? String ?: "", item["description"] as? String,
                    item["disableUserPhoto"] == true, item["footerText"] as? String, id, target, theme,
                    item["subtitleKey"] as? String ?: "", item["banner"] as? String ?: "")
            // A sync row is built without a target, even when one is stored.
            item.containsKey("time") -> SyncRow(title, item["image"] as? String, item["time"] as? String, id, theme)
            // A bottom bar item (its actions) belongs to the bar, not to the menu.
            item.containsKey("actions") -> null
            else -> HeaderRow(title, id, theme)
        }
    }
}
