/*
 * Immutable snapshot of the offline home screen: refresh flag, banner, navigation rows.
 */
package common

import com.prirero.android.spotmanmenu.rows.Row

data class OfflineHomeState(
    val refreshing: Boolean,
    val bannerUrl: String,
    val navigationElements: List<Row>
)
