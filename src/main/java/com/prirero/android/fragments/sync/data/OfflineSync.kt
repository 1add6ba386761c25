/*
 * Sync event carrying the home NavDoc used for offline data, always reporting the OFFLINE type.
 */
package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

data class OfflineSync(val navDocHome: NavDoc) : SyncEvent() {
    override val type = SyncEventType.OFFLINE
}
