/*
 * Holds event rows and invitation categories together; both default to new empty lists, never
 * null.
 */
package o

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

data class EventsData(
    val eventsRowInfo: List<EventRowInfo> = ArrayList(),
    val categories: List<InvitationResponse.Category> = ArrayList()
)
