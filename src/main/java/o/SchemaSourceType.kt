/*
 * Contract for row visibility, nav item selection and suspending, nullable per-event data loading.
 */
package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

interface SchemaSourceType {
    fun isVisible(row: ItemRow): Boolean
    fun isSelected(item: BottomNavItem): Boolean
    suspend fun load(eventId: String): Map<String, Any?>?
}
