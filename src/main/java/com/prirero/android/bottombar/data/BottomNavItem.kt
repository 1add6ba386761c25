package com.prirero.android.bottombar.data

import android.graphics.drawable.Drawable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.Serializable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.Injection as ApplicationScope
import app.Injection as BaseApplication
import app.context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Default bottom navigation menu item data object.
 * @param id bottom navigation menu item id
 * @param title bottom navigation menu item title String
 * @param imgUrl String url to that menu item icon
 * @param badgeNode JsonNode for badge to display in menu item view
 * @param actions list of actions of this navigation menu item
 */
data class BottomNavItem(
    @JsonProperty("_id") val id: String = "",
    @JsonProperty("title") val title: String = "",
    @JsonProperty("img") val imgUrl: String = "",
    @JsonProperty("badge") val badgeNode: JsonNode? = null,
    @JsonProperty("actions") val actions: List<Map<String, Any>> = ArrayList()
) : Serializable {

    /**
     * Bottom navigation menu item image resource drawable.
     */
    var drawable: Drawable? = null

    /**
     * Bottom navigation menu item position in navigation menu.
     */
    var position: Int = 0

    private var listener: OnBottomNavigationItemReload? = null
    var ds: DataSource? = null
    private var sourceLoader: SourceLoader? = null

    private val badgesReceiver = object : SimpleAppReloadReceiver() {
        override fun onReloadTriggered() {
            updateBadgeFromDs()
        }
    }

    private fun registerItemReload(triggers: ReloadTriggers) {
        val context = BaseApplication.context
        LocalBroadcastManager.getInstance(context).registerReceiver(badgesReceiver, AppReloadFilter(triggers))
    }

    /**
     * Use this function to unregister notifications for badge reload.
     */
    fun unregisterItemReload() {
        val context = BaseApplication.context
        LocalBroadcastManager.getInstance(context).unregisterReceiver(badgesReceiver)
    }

    /**
     * Initialize badge in bottom navigation menu item by loading appropriate data and setting
     * number of items to display in badge.
     * @param listener OnBottomNavigationItemReload to notify about required badge reload
     */
    fun initBadge(listener: OnBottomNavigationItemReload) {
        // ds is encoded inside badge, we need to use it to get number of items
        if (badgeNode?.get("") != null) {
            this.listener = listener
            ds = ObjectMapperFactory.getObjectMapper().convertValue(badgeNode.path(""), DataSource::class.java)

            ds?.let { ds ->
                sourceLoader = SourceLoader.forDataSource(ds, id)
                updateBadgeFromDs()

                // reload the badge whenever one of the data source reload triggers fires
                registerItemReload(ds.reloadTriggers)
            }
        }
    }

    private fun updateBadgeFromDs() {
        ApplicationScope.scope.launch {
            val loader = sourceLoader ?: return@launch

            // Start the loading process.
            loader.consumed.set(false)
            loader.espressoIdlingResource

            val badge = loader.load<Badge>(false).firstOrNull()
            // render only if a badge was loaded
            badge?.let {
                listener?.reloadBadge(
                    position = position,
                    value = it.badge,
                    displayEmptyBadge = it.displayEmptyBadge
                )
            }
        }
    }

    /**
     * Listener used when we want respond to initiated bottom navigation menu badge reload.
     */
    interface OnBottomNavigationItemReload {

        /**
         * Call that function to reload navigation item badge view. We compute badge content based on [value]
         * and [displayEmptyBadge] value.
         * @param value number of items to display in badge content
         * @param displayEmptyBadge indication of showing or not empty badge
         */
        fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean)
    }

    companion object {
        private const val serialVersionUID = 8_035_436_846_343_222_708
    }
}
