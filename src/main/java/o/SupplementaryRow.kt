package o

import com.prirero.android.models.AppScriptInfo

/**
 * A small row under a block (VitalFrameCallback.toComposable): an optional icon and text; a tap
 * hands [action] and [scriptInfo] to the row's handler.
 */
data class SupplementaryRow(
    val action: String,
    val scriptInfo: AppScriptInfo? = null,
    val icon: String? = null,
    val text: String? = null,
)
