/*
 * Holds the menu screen's state and fills it once from a loaded event. A coroutine started at
 * construction stores the event's offline banner URL, then the tab-bar rows followed by the
 * filtered item rows. All state writes go through the companion's setState, which
 * DelayedStateReset also calls together with getConnectivity. Factory builds the model with
 * dependencies taken from CrashReportsFeature.
 */
package o

import android.os.Bundle
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.launch

class MenuViewModel(
    private val eventProvider: EventApiClient,
    private val rowFilter: toSchemaSourceType,
    private val connectivity: toLongTaskConnectivity,
    handle: `TextInputServiceAndroid$onEditCommand$1`
) : setLifecycleOwner() {
    /**
     * Starts as (false, "", empty list), so the state is defined before the coroutine finishes,
     * and stays that way when no event is loaded.
     */
    val state: `SizeKt$createFillWidthModifier$1`<`RumEventExtKt$WhenMappings`> =
        AudioAttributesImplBaseParcelizer.read(`RumEventExtKt$WhenMappings`(false, "", emptyList()), null)

    init {
        AudioAttributesImplBaseParcelizer.read(this).launch {
            // Nothing to show until the event is loaded
            val mapper = eventProvider.takeIf { it.read != null } ?: return@launch
            val event: PrireRoEvent = mapper.read
            // Rows that are not ItemRow are dropped, and the rest must pass rowFilter. A null
            // result becomes an empty list instead of stopping the coroutine.
            val itemRows = toViewSchemaType.IconCompatParcelizer(eventProvider)
                ?.filterIsInstance<ItemRow>()
                ?.filter { rowFilter.IconCompatParcelizer(it) }
                ?: emptyList()
            // Unlike item rows, tab-bar rows skip rowFilter.
            val tabBarRows = toViewSchemaType.read(eventProvider)?.filterIsInstance<TabBarItemRow>() ?: emptyList()
            // The banner is set on a copy of the current state, and the rows on a copy of that
            // copy, so the banner survives. The last argument differs between the two calls (5,
            // then 3).
            val withBanner = `RumEventExtKt$WhenMappings`.RemoteActionCompatParcelizer(
                state.write(),
                false,
                event.getOfflineBannerUrl(),
                null,
                5
            )
            // Tab-bar rows come first in the stored list.
            val rows = mutableListOf<Row>()
            rows.addAll(tabBarRows)
            rows.addAll(itemRows)
            setState(
                this@MenuViewModel,
                `RumEventExtKt$WhenMappings`.RemoteActionCompatParcelizer(withBanner, false, null, rows, 3)
            )
        }
    }

    class Factory(
        owner: setOnScrollChangeListener,
        bundle: Bundle?
    ) : `SaversKt$TextUnitSaver$1`(owner, bundle) {
        override fun <T : setLifecycleOwner> AudioAttributesCompatParcelizer(
            key: String,
            modelClass: Class<T>,
            handle: `TextInputServiceAndroid$onEditCommand$1`
        ): T {
            val eventProvider = CrashReportsFeature.initViewTreeOwners()
            val rowFilter = CrashReportsFeature.`PlaybackStateCompat$CustomAction`()
            val connectivity = CrashReportsFeature.`MediaBrowserCompat$MediaItem`()
            @Suppress("UNCHECKED_CAST")
            return MenuViewModel(eventProvider, rowFilter, connectivity, handle) as T
        }
    }

    companion object {
        @JvmStatic
        fun getEventProvider(viewModel: MenuViewModel): EventApiClient {
            return viewModel.eventProvider
        }

        @JvmStatic
        fun getRowFilter(viewModel: MenuViewModel): toSchemaSourceType {
            return viewModel.rowFilter
        }

        @JvmStatic
        fun getConnectivity(viewModel: MenuViewModel): toLongTaskConnectivity {
            return viewModel.connectivity
        }

        @JvmStatic
        fun setState(
            viewModel: MenuViewModel,
            mappings: `RumEventExtKt$WhenMappings`
        ) {
            viewModel.state.IconCompatParcelizer(mappings)
        }
    }
}
