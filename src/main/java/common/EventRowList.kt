package common

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

/**
 * The rows the event list shows (installed events, then invitations) with the categories the
 * invitation responses group them in.
 */
data class EventRowList(
    val rows: List<EventRowInfo>,
    val categories: List<InvitationResponse.Category>
)
